/*
 * Runs the now-playing screen. It shows the current song, keeps the title, times and seek bar in
 * step through a handler task that keeps re-posting itself, and sends each button tap to play,
 * pause, skip, repeat, favorite, delete or share. A popup menu adds playlist, sleep-timer and
 * ringtone or alarm actions. Most actions find the current song as
 * Constant.getStoreSonglist(context).get(PrefUtils.getSongPos(context)), so they act on whatever
 * position the preferences hold when the tap happens. Playback changes only through
 * Constant.playsong and direct calls on MainActivity.mp. The screen keeps no song state of its own
 * beyond its views.
 */
package com.mp3.music.player.download.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mp3.music.player.download.R;
import com.mp3.music.player.download.adapter.PlaylistdialogAdapter;
import com.mp3.music.player.download.database.DBFavorite;
import com.mp3.music.player.download.database.DBPlaylist;
import com.mp3.music.player.download.fragment.TracksFragment;
import com.mp3.music.player.download.model.song;
import com.mp3.music.player.download.util.Constant;
import com.mp3.music.player.download.util.PrefUtils;
import com.mp3.music.player.download.util.Utilities;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Implements the seek-bar, click and list-row listener interfaces, so the seek bar, every button
 * and the song-list dialog rows all call back into this one activity.
 */
public class PlaySongActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener
        , View.OnClickListener,Listdialogadapter.OnItemClickListener {
    private TextView tv_currentsongtitle, tv_currentsongartist;
    private RelativeLayout tb_PlaySongToolbar, PlaySongBackground;
    private ImageButton btn_back, btn_repeat, btn_previous, btn_next,
            btn_list, btn_fav,btn_delete,btn_share,play_more;
    private SeekBar SongSeekBar;
    private Handler mHandler;
    private int currentSongIndex;
    private Utilities utils;
    /**
     * Public and static, so code outside this class can reach the play button without a reference
     * to the activity. It is reassigned each time init runs.
     */
    public static ImageButton btn_play;
    private ImageView bg_albumart;

    private TextView tv_starttime, tv_endtime;
    Context context;
    DBFavorite dbFavorite;
    DBPlaylist dbPlaylist;
    /**
     * Rebuilt each time the song-list sheet is opened from btn_list.
     */
    private Listdialogadapter listdialogadapter;
    private PlaylistdialogAdapter playlistdialogadapter;
    private TextView asring,asalarm;
    /**
     * Created in init. The list sheet, the set-as sheet and play() each build their own local
     * dialog with this same name, so none of them use this field.
     */
    public Dialog dialog;
    /**
     * Filled by play(). list holds "New Playlist" followed by each distinct playlist name. already
     * holds every saved playlist row as a song object.
     */
    List<String> list;
    boolean yes = false;
    ArrayList<song> already;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_song);

        // nextInt(2) returns 0 or 1, so n is 1 or 2. The interstitial is therefore requested on
        // about half of the times this screen opens.
        int n = new Random().nextInt(2) + 1;
        if (n == 1) {
            Constant.displayInterstitial();
        }
        context = this;
        Constant.darkcolor(this);
        mHandler = new Handler();
        // The Handler belongs to the main thread, so the first run happens only after onCreate
        // returns, by which time init has bound every view the task writes to.
        mHandler.postDelayed(mUpdateTimeTask, 100);
        init();
    }

    private void init() {
        // The service is started here and again after each resume or play/pause below.
        Constant.startService(context);
        tb_PlaySongToolbar = (RelativeLayout) findViewById(R.id.tb_PlaySongToolbar);
        PlaySongBackground = (RelativeLayout) findViewById(R.id.PlaySongBackground);

        tv_currentsongtitle = (TextView) findViewById(R.id.tv_currentsongtitle);
        tv_currentsongartist = (TextView) findViewById(R.id.tv_currentsongartist);
        btn_back = (ImageButton) findViewById(R.id.btn_back);
        SongSeekBar = (SeekBar) findViewById(R.id.SongSeekBar);
        tv_starttime = (TextView) findViewById(R.id.tv_starttime);
        tv_endtime = (TextView) findViewById(R.id.tv_endtime);
        btn_repeat = (ImageButton) findViewById(R.id.btn_repeat);
        btn_previous = (ImageButton) findViewById(R.id.btn_previous);
        btn_play = (ImageButton) findViewById(R.id.btn_play);
        btn_next = (ImageButton) findViewById(R.id.btn_next);
        btn_list = (ImageButton) findViewById(R.id.btn_list);
        btn_fav = (ImageButton) findViewById(R.id.btn_fav);
        btn_delete=(ImageButton) findViewById(R.id.btn_delete);
        btn_share=(ImageButton) findViewById(R.id.btn_share);
        play_more=(ImageButton) findViewById(R.id.play_more);
        bg_albumart = (ImageView) findViewById(R.id.bg_albumart);
        btn_repeat.setOnClickListener(this);
        btn_previous.setOnClickListener(this);
        btn_play.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        btn_list.setOnClickListener(this);
        btn_fav.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        btn_share.setOnClickListener(this);
        play_more.setOnClickListener(this);
        dialog = new Dialog(this);

        dbFavorite = new DBFavorite(context);
        dbPlaylist = new DBPlaylist(context);
        // Looks up the favorites table by the current song's path. This needs the saved position
        // to be a valid index into the saved list, or get throws.
        ArrayList<song> myList = dbFavorite.selectAll(false, "PATH=?",
                String.valueOf(Constant.getStoreSonglist(context).get(PrefUtils.getSongPos(context)).getPath()));

        // An empty result means the song is not a favorite and gets the plain heart. Any row found
        // gets the red heart.
        if (myList.size() == 0) {

            btn_fav.setImageResource(R.drawable.ic_heart);
        } else if (myList.size() >= 0) {

            btn_fav.setImageResource(R.drawable.ic_heart_red);
        }
        utils = new Utilities();

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // If MainActivity.mp already exists it is started again and the track list adapter is
        // refreshed. Otherwise playback begins from the saved list at the saved position.
        if (MainActivity.mp != null) {
            MainActivity.mp.start();
            TracksFragment.customAdapter.setgif();
              Constant.startService(context);
        } else {
            Constant.playsong(Constant.getStoreSonglist(context), PrefUtils.getSongPos(context), context, Constant.getStoreSonglist(context));

        }
        // Listeners
        SongSeekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onBackPressed() {
        finish();

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the refresh while the thumb is dragged, so the task does not pull the bar back to
        // the playing position under the user's finger.
        mHandler.removeCallbacks(mUpdateTimeTask);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The pending task is removed before updateProgressBar posts it again, which keeps exactly
        // one copy of the refresh loop scheduled after each drag.
        mHandler.removeCallbacks(mUpdateTimeTask);
        // Without a player (a song that could not be played) there is nothing to seek.
        if (MainActivity.mp != null) {
            int totalDuration = MainActivity.mp.getDuration();
            // utils.progressToTimer turns the bar's progress into a time within totalDuration, and
            // that time is passed to seekTo.
            int currentPosition = utils.progressToTimer(seekBar.getProgress(), totalDuration);
            MainActivity.mp.seekTo(currentPosition);
        }
        updateProgressBar();
    }

    private void updateProgressBar() {
        // Restarts the refresh loop after 100 ms. The task then keeps re-posting itself.
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_repeat:
                // Flips the repeat preference. The icon shows the new state: the loop icon when
                // repeat is turned on, the other icon when it is turned off.
                if (PrefUtils.getrepeat(this)) {
                    btn_repeat.setImageResource(R.drawable.ic_suffle_option);
                    PrefUtils.setrepeat(this, false);
                } else {
                    btn_repeat.setImageResource(R.drawable.ic_loop);
                    PrefUtils.setrepeat(this, true);
                }
                break;
            case R.id.btn_previous:
                // Holds the current saved position. Previous stops at the first song instead of
                // wrapping: from position 3 it plays 2, and from position 0 it plays 0 again.
                int nextpos = PrefUtils.getSongPos(this);

                if (nextpos > 0) {
                    Constant.playsong(Constant.getStoreSonglist(context), nextpos - 1, context, Constant.getStoreSonglist(context));

                } else {
                    Constant.playsong(Constant.getStoreSonglist(context), 0, context, Constant.getStoreSonglist(context));

                }
                // The heart icon is checked again against the favorites table, using the saved
                // position as read after the playsong call.
                ArrayList<song> myList_p = dbFavorite.selectAll(false, "PATH=?",
                        String.valueOf(Constant.getStoreSonglist(context).get(PrefUtils.getSongPos(context)).getPath()));
                if (myList_p.size() == 0) {

                    btn_fav.setImageResource(R.drawable.ic_heart);
                } else if (myList_p.size() >= 0) {

                    btn_fav.setImageResource(R.drawable.ic_heart_red);
                }
                break;
            case R.id.btn_play:
                // With an existing MainActivity.mp this toggles pause and resume and swaps the
                // icon to match. Without one, playback starts from the saved position.
                if (MainActivity.mp != null) {
                    if (MainActivity.mp.isPlaying()) {
                        MainActivity.mp.pause();
                        TracksFragment.customAdapter.setgif();
                        btn_play.setImageResource(R.drawable.ic_music_player_play);

                    } else {
                        MainActivity.mp.start();
                        TracksFragment.customAdapter.setgif();
                        btn_play.setImageResource(R.drawable.ic_pause_button);

                    }
                    // Called after both pause and resume.
                    Constant.startService(context);
                } else {
                    Constant.playsong(Constant.getStoreSonglist(context), PrefUtils.getSongPos(context), context, Constant.getStoreSonglist(context));
                }
                break;
            case R.id.btn_next:
                int pos = PrefUtils.getSongPos(this);

                // Next wraps to the start. With 5 songs, position 2 goes to 3, and position 4, the
                // last, goes to 0.
                if (pos < Constant.getStoreSonglist(this).size() - 1) {
                    Constant.playsong(Constant.getStoreSonglist(context), pos + 1, context, Constant.getStoreSonglist(context));
                } else {
                    Constant.playsong(Constant.getStoreSonglist(context), 0, context, Constant.getStoreSonglist(context));
                }
                ArrayList<song> myList_n = dbFavorite.selectAll(false, "PATH=?",
                        String.valueOf(Constant.getStoreSonglist(context).get(PrefUtils.getSongPos(context)).getPath()));
                if (myList_n.size() == 0) {

                    btn_fav.setImageResource(R.drawable.ic_heart);
                } else if (myList_n.size() >= 0) {

                    btn_fav.setImageResource(R.drawable.ic_heart_red);
                }
                break;
            case R.id.btn_list:
                // A bottom sheet that lists the saved songs. Tapping a row reaches onSongclick
                // through the item-click listener set below.
                Dialog dialog = new BottomSheetDialog(this);
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.list_dialog, null);
                RecyclerView rv_list = (RecyclerView) view.findViewById(R.id.rv_list_dialog);
                RelativeLayout list_bg = (RelativeLayout) view.findViewById(R.id.list_bg);
                // The sheet's background is the drawable resource id stored as the theme
                // preference. It is applied only on API 16 and above, where View.setBackground
                // exists; below that the layout keeps its own background.
                Drawable drawable = getResources().getDrawable(PrefUtils.getbgthemePos(this).intValue());
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    list_bg.setBackground(drawable);
                }
                rv_list.setLayoutManager(new LinearLayoutManager(this));
                // The adapter is built over the same saved list that onSongclick plays from,
                // so a tapped row's position is a valid index there.
                listdialogadapter = new Listdialogadapter(this, Constant.getStoreSonglist(this));
                rv_list.setAdapter(listdialogadapter);
                listdialogadapter.setOnItemClickListener(this);
                dialog.setContentView(view);
                dialog.setCancelable(true);
                dialog.show();
                break;
            case R.id.btn_fav:
                // An empty song that insertdata fills from the current song before storing it.
                song s_two = new song();
                ArrayList<song> myList = dbFavorite.selectAll(false, "PATH=?",
                        String.valueOf(Constant.getStoreSonglist(context).get(PrefUtils.getSongPos(context)).getPath()));
                // Toggles the favorite. With no row for the path, one is inserted. Otherwise every
                // MUSICPLAYER row with that path is deleted.
                if (myList.size() == 0) {
                    insertdata(s_two);
                    btn_fav.setImageResource(R.drawable.ic_heart_red);
                } else {
                    dbFavorite.deleteById("MUSICPLAYER", "PATH = ?",
                            String.valueOf(Constant.getStoreSonglist(context).get(PrefUtils.getSongPos(context)).getPath()));
                    btn_fav.setImageResource(R.drawable.ic_heart);
                    Toast.makeText(getApplicationContext(), "Removed from Favorite", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_delete:
                String filePath = Constant.getStoreSonglist(context).get(PrefUtils.getSongPos(context)).getPath();
                // Declared final so the dialog's button listener can capture it.
                final File file = new File(filePath);
                AlertDialog alertDialog = new AlertDialog.Builder(PlaySongActivity.this).create();
                alertDialog.setTitle("Delete Song");
                alertDialog.setMessage("Are You Sure to Delete Song?");
                alertDialog.setButton("Delete", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // After the delete, the saved list is rebuilt from Constant.AllSongList
                        // and MainActivity is started, so no screen keeps showing the removed song
                        // by its old position.
                        delete(context, file);
                        Constant.StoresortSonglist(Constant.AllSongList(context, TracksFragment.TRACK), context);
                        Intent intent = new Intent(PlaySongActivity.this, MainActivity.class);
                        startActivity(intent);
                    }
                });
                alertDialog.setButton2("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
                break;
            case R.id.btn_share:
                // The file is shared through the app's FileProvider with a generic audio type, and
                // the receiver may read it.
                Uri uri=FileProvider.getUriForFile(context, Constant.FILE_PROVIDER, new File(Constant.getStoreSonglist(context).get(PrefUtils.getSongPos(context)).getPath()));
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("audio/*");
                // The read grant goes to whichever app the user picks in the chooser.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(intent, "Share Sound File"));
                break;
            case R.id.play_more:
                PopupMenu popup = new PopupMenu(context, v);
                //adding click listener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            // Opens the playlist picker that play() builds.
                            case R.id.tv_add_list :
                                play();
                                break;
                            case R.id.tv_seelp:
                                Intent sleeptimer = new Intent(PlaySongActivity.this, Activity_Sleeptimer.class);
                                // FLAG_ACTIVITY_CLEAR_TOP brings forward an existing sleep-timer
                                // activity in the task, clearing the activities above it, instead
                                // of stacking a second copy.
                                sleeptimer.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                PlaySongActivity.this.startActivity(sleeptimer);
                                break;
                            case R.id.tv_setas:
                                // Never reassigned, so the anonymous listeners below can capture
                                // it and dismiss it.
                                Dialog dialog = new BottomSheetDialog(PlaySongActivity.this);
                                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View view = inflater.inflate(R.layout.set_as_dialog, null);
                                // These fields are reassigned each time the set-as sheet opens,
                                // and their listeners are attached again each time.
                                asring=(TextView)view.findViewById(R.id.asring);
                                asalarm=(TextView)view.findViewById(R.id.asalarm);
                                dialog.setContentView(view);
                                dialog.setCancelable(true);
                                dialog.show();
                                asring.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The sheet is dismissed before the permission check, so
                                        // if the settings screen opens, the user has to reopen the
                                        // menu to try again.
                                        dialog.dismiss();
                                        File k = new File(Constant.getStoreSonglist(context).get(PrefUtils.getSongPos(context)).getPath());
                                        // Builds a media row for the song's file that is flagged
                                        // as a ringtone only, with the notification, alarm and
                                        // music flags cleared. Its title is the song title
                                        // prefixed with "Ring".
                                        ContentValues values = new ContentValues();
                                        values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
                                        values.put(MediaStore.MediaColumns.TITLE, "Ring"+Constant.getStoreSonglist(context).get(PrefUtils.getSongPos(context)).getTitle());
                                        values.put(MediaStore.MediaColumns.SIZE, k.length());
                                        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
                                        values.put(MediaStore.Audio.Media.DURATION, Constant.getStoreSonglist(context).get(PrefUtils.getSongPos(context)).getDuration());
                                        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                                        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                                        values.put(MediaStore.Audio.Media.IS_ALARM, false);
                                        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
                                        //Insert it into the database
                                        Uri uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
                                        // From API 23, changing the default ringtone needs the
                                        // user-granted write-settings permission; the system
                                        // screen for granting it is opened when it is missing,
                                        // and nothing is changed until the user tries again.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            if (!Settings.System.canWrite(context)) {
                                                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                                intent.setData(Uri.parse("package:" + getPackageName()));
                                                startActivity(intent);
                                                return;
                                            }
                                        }
                                        // Any existing row for this path is removed first, so the
                                        // row inserted next, carrying the ringtone flag, is the
                                        // one that stands for this file.
                                        context.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{k.getAbsolutePath()});
                                        Uri newUri = context.getContentResolver().insert(uri, values);
                                        System.out.println("uri=="+uri);
                                        // The URI of the newly inserted row becomes the system
                                        // default ringtone.
                                        RingtoneManager.setActualDefaultRingtoneUri(context.getApplicationContext(), RingtoneManager.TYPE_RINGTONE, newUri);
                                    }
                                });
                                asalarm.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                        File k = new File(Constant.getStoreSonglist(context).get(PrefUtils.getSongPos(context)).getPath());
                                        ContentValues values = new ContentValues();
                                        // Mirrors the ringtone branch, except that only IS_ALARM
                                        // is set and the title is prefixed with "Alarm".
                                        values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
                                        values.put(MediaStore.MediaColumns.TITLE, "Alarm"+Constant.getStoreSonglist(context).get(PrefUtils.getSongPos(context)).getTitle());
                                        values.put(MediaStore.MediaColumns.SIZE, k.length());
                                        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
                                        values.put(MediaStore.Audio.Media.DURATION, Constant.getStoreSonglist(context).get(PrefUtils.getSongPos(context)).getDuration());
                                        values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                                        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                                        values.put(MediaStore.Audio.Media.IS_ALARM, true);
                                        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
                                        //Insert it into the database
                                        Uri uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
                                        // The default alarm needs the same permission.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(context)) {
                                            startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName())));
                                            return;
                                        }
                                        // Same delete-then-insert order as the ringtone branch, so
                                        // the alarm-flagged row replaces any earlier row for the
                                        // file.
                                        context.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{k.getAbsolutePath()});
                                        Uri newUri = context.getContentResolver().insert(uri, values);
                                        System.out.println("uri=="+uri);
                                        RingtoneManager.setActualDefaultRingtoneUri(context.getApplicationContext(), RingtoneManager.TYPE_ALARM, newUri);
                                    }
                                });
                                break;
                        }
                        // Every menu item reports the click as handled, including IDs the switch
                        // does not match.
                        return true;
                    }
                });
                //inflating menu from xml resource
                popup.inflate(R.menu.play_popup);
                //displaying the popup
                popup.show();
                break;
        }
    }
    /**
     * Refreshes title, artist, times and seek bar, then posts itself again, so it runs
     * continuously. It is removed while the seek bar is dragged and when this screen is destroyed.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            // A song that could not be played leaves no player; the task waits for the next one.
            if (MainActivity.mp == null) {
                mHandler.postDelayed(this, 1);
                return;
            }
            // Both values come from MainActivity.mp. They are read only after the null check
            // above.
            long totalDuration = MainActivity.mp.getDuration();
            long currentDuration = MainActivity.mp.getCurrentPosition();
            // When the preference returns false, the song's details are shown. When it returns
            // true, only the title changes, to "No Songs", and the artist and end time keep their
            // last values.
            if (!PrefUtils.getCurrentSongPlay(context)) {
                tv_currentsongtitle.setText(Constant.getcurrentsong(context).getTitle());
                // Single-line text plus the selected state is what lets a marquee-ellipsized
                // TextView scroll a long title.
                tv_currentsongtitle.setSingleLine(true);
                tv_currentsongtitle.setSelected(true);
                tv_currentsongartist.setText(Constant.getcurrentsong(context).getArtist());
                tv_currentsongartist.setSingleLine(true);
                tv_currentsongartist.setSelected(true);
                // The end time comes from the saved song's stored duration, not from
                // MainActivity.mp.
                tv_endtime.setText("" + Constant.convertDuration(
                        Constant.getcurrentsong(context).getDuration()));
            } else {
                tv_currentsongtitle.setText("No Songs");
            }

            tv_starttime.setText("" + utils.milliSecondsToTimer(currentDuration));
            // The percentage is computed from fresh reads of position and duration, and the bar's
            // progress is set from it.
            int progress = (int) (utils.getProgressPercentage(MainActivity.mp.getCurrentPosition(), MainActivity.mp.getDuration()));
            SongSeekBar.setProgress(progress);
            // Re-posts with a 1 ms delay, so the refresh runs about as often as the main thread
            // allows until its callbacks are removed.
            mHandler.postDelayed(this, 1);
        }
    };

    /**
     * Copies path, title, duration, album, album art and artist from the current song into the
     * passed object, then stores it as a favorite.
     */
    private void insertdata(song song) {
        song.setPath(Constant.getStoreSonglist(context).get(PrefUtils.getSongPos(context)).getPath());
        song.setTitle(Constant.getStoreSonglist(context).get(PrefUtils.getSongPos(context)).getTitle());
        song.setDuration(Constant.getStoreSonglist(context).get(PrefUtils.getSongPos(context)).getDuration());
        song.setAlbum(Constant.getStoreSonglist(context).get(PrefUtils.getSongPos(context)).getAlbum());
        song.setAlbumArt(Constant.getStoreSonglist(context).get(PrefUtils.getSongPos(context)).getAlbumArt());
        song.setArtist(Constant.getStoreSonglist(context).get(PrefUtils.getSongPos(context)).getArtist());
        dbFavorite.insert(song);
        Toast.makeText(getApplicationContext(), "Added to Favorite", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onSongclick(View view, song data, int poss) {
        // The row position is used as the index into the saved list, the same list the sheet's
        // adapter shows.
        Constant.playsong(Constant.getStoreSonglist(context), poss, context, Constant.getStoreSonglist(context));
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The extra is read under a key that is the saved position written as a string; position
        // 3, for example, uses the key "3". Playback then restarts at the saved position.
        if (resultCode == 100) {
            currentSongIndex = data.getExtras().getInt(
                    String.valueOf(PrefUtils.getSongPos(context)));

            Constant.playsong(Constant.getStoreSonglist(context), PrefUtils.getSongPos(this),
                    context, Constant.getStoreSonglist(context));
        }
    }

    /**
     * Builds the playlist picker from the playlist table and shows it in a plain dialog.
     */
    private void play() {
        Cursor cur;
        list = new ArrayList<>();
        already = new ArrayList<>();
        // Both lists and the flag are reset on every call, so opening the picker twice does not
        // double the entries.
        yes = false;
        cur = dbPlaylist.selectAll("MUSICPLAYER_PLAY", null);
        // Always entry 0, ahead of any saved playlist names.
        list.add("New Playlist");
        if (cur.getCount() > 0) {
            cur.moveToFirst();
            do {
                // Names are added once each, but every row goes into already. Rows A, A, B give
                // list [New Playlist, A, B] and three entries in already.
                if (!list.contains(cur.getString(cur.getColumnIndex("MUSIC_PLAYLIST")))) {
                    list.add(cur.getString(cur.getColumnIndex("MUSIC_PLAYLIST")));
                }
                already.add(new song(cur.getLong(cur.getColumnIndex("ID")),
                        cur.getString(cur.getColumnIndex("PATH")),
                        cur.getString(cur.getColumnIndex("TITLE")),
                        cur.getString(cur.getColumnIndex("ARTIST")),
                        cur.getLong(cur.getColumnIndex("DURATION")),
                        cur.getString(cur.getColumnIndex("ALBUM")),
                        cur.getLong(cur.getColumnIndex("ALBUMART")),
                        cur.getString(cur.getColumnIndex("MUSIC_PLAYLIST")), 1));
            }
            while (cur.moveToNext());
        }
        // The cursor is closed once every row has been copied into the two lists.
        cur.close();
        final Dialog dialog = new Dialog(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.playlist_dialog, null);
        RecyclerView rv_playlist = (RecyclerView) view.findViewById(R.id.rv_Playlist_dialog);
        RelativeLayout pl_dg = (RelativeLayout) view.findViewById(R.id.play_list_dialog_lay);
        pl_dg.setBackgroundColor(getResources().getColor(R.color.main_current));

        rv_playlist.setLayoutManager(new LinearLayoutManager(this));

        // The adapter receives the names, the saved rows, the saved song list, the saved position
        // and the dialog itself.
        playlistdialogadapter = new PlaylistdialogAdapter(this, list, already, Constant.getStoreSonglist(this), PrefUtils.getSongPos(context), dialog);
        rv_playlist.setAdapter(playlistdialogadapter);
        // requestWindowFeature has to come before setContentView, or the window rejects it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.show();
    }


    /**
     * Deletes the MediaStore files row whose DATA column equals the file's absolute path. It
     * returns true once the file no longer exists on disk, and shows "Deleted" in that case.
     */
    public static boolean delete(final Context context, final File file) {
        final String where = MediaStore.MediaColumns.DATA + "=?";
        final String[] selectionArgs = new String[]{
                file.getAbsolutePath()
        };
        final ContentResolver contentResolver = context.getContentResolver();
        // The external volume's files table covers every media type, so one delete covers the
        // audio row whatever its category.
        final Uri filesUri = MediaStore.Files.getContentUri("external");
        contentResolver.delete(filesUri, where, selectionArgs);
        // A second delete is issued only when the file is still present after the first one.
        // "Deleted" is shown only once the file is gone.
        if (file.exists()) {
            contentResolver.delete(filesUri, where, selectionArgs);
        }
        if (!file.exists()) {
            Toast.makeText(context, "Deleted", Toast.LENGTH_SHORT).show();
        }
        return !file.exists();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the refresh task so it stops posting once this screen is gone.
        mHandler.removeCallbacks(mUpdateTimeTask);
    }
}
