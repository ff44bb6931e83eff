/*
 * Static helpers shared across the player's screens. They scan the device's audio store into a
 * title-sorted song list and per-folder groups, store song lists and the current song in
 * preferences as Gson JSON through PrefUtils, and drive playback through the one MediaPlayer held
 * in MainActivity.mp. playsong saves the list and position, loads a track, and on completion calls
 * itself again for the next track. startService then passes the state to the notification service
 * and to the floating control views. Other helpers tint the status bar, format durations and
 * titles, open the add-to-playlist dialog, share a song, set a ringtone and show interstitial ads.
 */
package com.mp3.music.player.download.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mp3.music.player.download.R;
import com.mp3.music.player.download.adapter.PlaylistdialogAdapter;
import com.mp3.music.player.download.assistivetouch.view.MutiTaskMainView;
import com.mp3.music.player.download.database.DBPlaylist;
import com.mp3.music.player.download.fragment.TracksFragment;
import com.mp3.music.player.download.model.AllMusicFolders;
import com.mp3.music.player.download.model.MusicFolder;
import com.mp3.music.player.download.model.song;
import com.mp3.music.player.download.notification.NotificationService;
import com.mp3.music.player.download.ui.MainActivity;
import com.mp3.music.player.download.ui.SplashActivity;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Constant {
    /**
     * Multiplier applied to each RGB channel by getDarkerShade.
     */
    private static final float SHADE_FACTOR = 0.6f;
    private static ArrayList<song> playlist = new ArrayList<>();
    private static final Double FACTOR = 0.7;
    /**
     * Window last tinted by darkcolor; it is assigned only on API 21 and above.
     */
    private static Window window;
    /**
     * Playlist names shown in the dialog, rebuilt on every playmore call.
     */
    private static List<String> list;
    private static PlaylistdialogAdapter playlistdialogadapter;
    /**
     * Replaced on every AllSongList call; the method returns this same list.
     */
    private static ArrayList<song> songList;
    /**
     * One song per row already stored in any playlist, rebuilt by playmore and handed to the
     * dialog adapter.
     */
    private static ArrayList<song> already;
    private static boolean yes = false;
    /**
     * Authority of the FileProvider in the manifest, through which songs are shared.
     */
    public static final String FILE_PROVIDER = "com.mp3.music.player.download.fileprovider";

    /**
     * On API 21+, first sets the status bar to a darker version of the stored N colour;
     * darkenColor also saves that as the S colour, which is then read back and applied. Below API
     * 21 only the stable-layout flag is set.
     */
    public static void darkcolor(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(darkenColor(activity, PrefUtils.getNColorValue(activity)));
        }
        int statusColor = PrefUtils.getSColorValue(activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(statusColor);
        }
    }

    /**
     * Converts to HSV and scales only the value (brightness) by 0.8, keeping hue and saturation;
     * e.g. pure red, value 1.0, becomes value 0.8, about 0xCC0000. The result is saved as the S
     * colour and returned.
     */
    public static int darkenColor(Activity activity, int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f;
        PrefUtils.setSColorValue(activity, Color.HSVToColor(hsv));
        return Color.HSVToColor(hsv);
    }

    /**
     * Splits millis into whole hours, minutes and seconds; hours appear only when nonzero and
     * seconds always have two digits, e.g. 65000 ms gives "1:05".
     */
    public static String convertDuration(long millis) {
        String result = null;
        try {
            long hours;
            hours = millis / 3600000;
            long remainder = millis - 3600000 * hours;
            long minutes = remainder / 60000;
            String minuteText = String.valueOf(minutes);
            // Only a zero minute count is padded. For 3725000 ms the result is "1:2:05".
            if (minuteText.equals("0")) {
                minuteText = "00";
            }

            // Integer division drops the leftover milliseconds, so a remainder of 59999 ms shows
            // as "59".
            String secondText = String.valueOf((remainder - 60000 * minutes) / 1000);
            String seconds;
            if (secondText.length() < 2) {
                seconds = "0" + secondText;
            } else {
                seconds = secondText.substring(0, 2);
            }

            return hours > 0L ? hours + ":" + minuteText + ":" + seconds : minuteText + ":" + seconds;
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }

    }

    /**
     * Reads every external audio row and adds a song to the returned list for the tags "track" or
     * "playlist"; any other tag leaves the list empty but still fills the folder groups.
     * SplashActivity.allMusicFolders is replaced first, so folders from an earlier call are
     * dropped. With no rows, both the list and the folders are empty.
     */
    public static ArrayList<song> AllSongList(Context context, String pTag) {
        songList = new ArrayList<>();
        SplashActivity.allMusicFolders = new AllMusicFolders();
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            int pathColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
            int titleColumn = cursor.getColumnIndex(android.provider.MediaStore.Audio.Media.TITLE);
            int idColumn = cursor.getColumnIndex(android.provider.MediaStore.Audio.Media._ID);
            int artistColumn = cursor.getColumnIndex(android.provider.MediaStore.Audio.Media.ARTIST);
            int duration = cursor.getColumnIndex(android.provider.MediaStore.Audio.Media.DURATION);
            int album = cursor.getColumnIndex(android.provider.MediaStore.Audio.Media.ALBUM);
            int dateadded = cursor.getColumnIndex(android.provider.MediaStore.Audio.Media.DATE_ADDED);
            do {
                long thisId = cursor.getLong(idColumn);
                String path = cursor.getString(pathColumn);
                String thisTitle = cursor.getString(titleColumn);
                String thisArtist = cursor.getString(artistColumn);
                Long dur = cursor.getLong(duration);
                String album_name = cursor.getString(album);
                Integer date = cursor.getInt(dateadded);
                // Read with getColumnIndexOrThrow, so an absent ALBUM_ID column throws
                // IllegalArgumentException instead of returning -1.
                final Long albumId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ALBUM_ID));

                if (pTag.equals("track")) {
                    songList.add(new song(thisId, path, thisTitle, thisArtist, dur, album_name, albumId, null, date));
                } else if (pTag.equals("playlist")) {
                    songList.add(new song(thisId, path, thisTitle, thisArtist, dur, album_name, albumId, null, date));
                }

                // group tracks by the name of their parent directory
                File temp = new File(path);
                String folderName = temp.getParentFile().getName();
                // getFolder scans all folders found so far. The folder list and the main list each
                // get their own song object for the same row.
                if (getFolder(folderName) == null) {
                    MusicFolder mf = new MusicFolder(folderName);
                    mf.getLocalTracks().add(new song(thisId, path, thisTitle, thisArtist, dur, album_name, albumId, null, date));
                    SplashActivity.allMusicFolders.getMusicFolders().add(mf);
                } else {
                    getFolder(folderName).getLocalTracks().add(new song(thisId, path, thisTitle, thisArtist, dur, album_name, albumId, null, date));
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        // String.compareTo is case-sensitive and orders by code point, so "Zebra" sorts before
        // "apple".
        Collections.sort(songList, new Comparator<song>() {
            @Override
            public int compare(song first, song second) {
                return first.getTitle().compareTo(second.getTitle());
            }
        });
        return songList;

    }

    /**
     * Linear, case-sensitive search of the shared folder list, returning the first folder whose
     * name matches or null; it needs SplashActivity.allMusicFolders to be set, as AllSongList
     * does.
     */
    public static MusicFolder getFolder(String folderName) {
        for (int i = 0; i < SplashActivity.allMusicFolders.getMusicFolders().size(); i++) {
            MusicFolder mf = SplashActivity.allMusicFolders.getMusicFolders().get(i);
            if (mf.getFolderName().equals(folderName))
                return mf;
        }
        return null;
    }

    /**
     * Copies the list into a plain List, writes it as one JSON array through
     * PrefUtils.setsortSongList and logs the whole text; getsortStoreSonglist reads it back.
     */
    public static void StoresortSonglist(ArrayList<song> value, Context context) {
        Gson gson = new Gson();
        List<song> col = new ArrayList<>();
        col.addAll(value);
        String text = gson.toJson(col);
        Log.e("stringdata", text);
        PrefUtils.setsortSongList(context, text);
    }


    /**
     * The TypeToken for List<song> makes Gson build song objects rather than maps. Gson fills a
     * List field with an ArrayList, which is what makes the cast hold. A null stored text makes
     * Gson return null, which is passed on.
     */
    public static ArrayList<song> getsortStoreSonglist(Context context) {
        String value = PrefUtils.getsortSongList(context);
        Gson gson = new Gson();
        Type type = new TypeToken<List<song>>() {
        }.getType();
        List<song> col = gson.fromJson(value, type);
        ArrayList<song> songArrayList = (ArrayList<song>) col;
        return songArrayList;
    }


    /**
     * Saves one song as JSON; startService reads it back through getcurrentsong for the
     * notification title, artist and album art.
     */
    public static void storecurrentsong(song value, Context context) {
        Gson gson = new Gson();
        String text = gson.toJson(value);
        Log.e("stringdata", text);
        PrefUtils.setcurrentSongList(context, text);
    }

    /**
     * Returns null when the stored text is null, as Gson does for null input.
     */
    public static song getcurrentsong(Context context) {
        String value = PrefUtils.getcurrentSongList(context);
        Gson gson = new Gson();
        Type type = new TypeToken<song>() {
        }.getType();
        song col = gson.fromJson(value, type);
        return col;
    }


    /**
     * Stores the playback list that playsong and its completion handler index with the saved song
     * position; every playsong call overwrites it.
     */
    public static void StoreSonglist(ArrayList<song> value, Context context) {
        Gson gson = new Gson();
        List<song> col = new ArrayList<>();
        col.addAll(value);
        String text = gson.toJson(col);
        Log.e("stringdata", text);
        PrefUtils.setSongList(context, text);
    }

    public static ArrayList<song> getStoreSonglist(Context context) {
        String value = PrefUtils.getSongList(context);
        Gson gson = new Gson();
        Type type = new TypeToken<List<song>>() {
        }.getType();
        List<song> col = gson.fromJson(value, type);
        ArrayList<song> songArrayList = (ArrayList<song>) col;
        return songArrayList;
    }


    /**
     * A title over 25 characters is cut to 23 and "..." is added, e.g. 30 characters become 26; 25
     * or fewer are returned unchanged. A null title appends as the text "null".
     */
    public static String titlesize(ArrayList<song> songlist, int position) {
        StringBuilder str = new StringBuilder();
        String tit = str.append(songlist.get(position).getTitle()).toString();
        if (str.length() > 25) {
            str.setLength(23);
            tit = str.toString() + "...";
        }
        return tit;
    }

    /**
     * Same 25-to-23 truncation as titlesize, applied to the artist.
     */
    public static String artistsize(ArrayList<song> songlist, int position) {
        StringBuilder str = new StringBuilder();
        String tit = str.append(songlist.get(position).getArtist()).toString();
        if (str.length() > 25) {
            str.setLength(23);
            tit = str.toString() + "...";
        }
        return tit;
    }

    /**
     * Oval in one solid colour whose intrinsic size is the given width and height, so equal values
     * give a circle.
     */
    public static ShapeDrawable drawCircle(Context mContext, int intrinsicWidth, int intrinsicHeight, int color) {
        ShapeDrawable bgDrawable = new ShapeDrawable(new OvalShape());
        bgDrawable.setIntrinsicHeight(intrinsicHeight);
        bgDrawable.setIntrinsicWidth(intrinsicWidth);
        bgDrawable.getPaint().setColor(color);
        return bgDrawable;
    }

    /**
     * Lists "New Playlist" first, then each distinct playlist name in the order first seen in
     * MUSICPLAYER_PLAY. Every row, duplicates included, becomes a song in already with its
     * playlist name and a date field of 1. The adapter gets the track list, position and dialog so
     * that choosing an entry can close it.
     */
    public static void playmore(ArrayList<song> allLocalTracks, int pos, DBPlaylist
            dbPlaylist, Context context) {
        list = new ArrayList<>();
        already = new ArrayList<>();
        yes = false;
        Cursor allRecords = dbPlaylist.selectAll("MUSICPLAYER_PLAY", null);
        list.add("New Playlist");
        // Rows are walked only when there are some; an empty table shows just "New Playlist".
        if (allRecords.getCount() > 0) {
            allRecords.moveToFirst();
            do {
                if (!list.contains(allRecords.getString(allRecords.getColumnIndex("MUSIC_PLAYLIST")))) {
                    list.add(allRecords.getString(allRecords.getColumnIndex("MUSIC_PLAYLIST")));
                }
                already.add(new song(allRecords.getLong(allRecords.getColumnIndex("ID")),
                        allRecords.getString(allRecords.getColumnIndex("PATH")),
                        allRecords.getString(allRecords.getColumnIndex("TITLE")),
                        allRecords.getString(allRecords.getColumnIndex("ARTIST")),
                        allRecords.getLong(allRecords.getColumnIndex("DURATION")),
                        allRecords.getString(allRecords.getColumnIndex("ALBUM")),
                        allRecords.getLong(allRecords.getColumnIndex("ALBUMART")),
                        allRecords.getString(allRecords.getColumnIndex("MUSIC_PLAYLIST")),
                        1));
            }
            while (allRecords.moveToNext());
        }
        allRecords.close();
        final Dialog dialog = new Dialog(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.playlist_dialog, null);
        RecyclerView favouriteRecyclerView = (RecyclerView) view.findViewById(R.id.rv_Playlist_dialog);
        favouriteRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        playlistdialogadapter = new PlaylistdialogAdapter(context, list, already, allLocalTracks, pos, dialog);
        favouriteRecyclerView.setAdapter(playlistdialogadapter);

        // Must come before setContentView, because Android throws if a window feature is requested
        // after content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.show();
    }


    // a single "play next" track wins over the queue, which wins over the stored list
    public static void playsong(ArrayList<song> songs, Integer pos, Context
            context, ArrayList<song> songList) {
        // The old player is stopped and released before being replaced, so its track ends before
        // the new one starts.
        if (MainActivity.mp != null) {
            MainActivity.mp.stop();
            MainActivity.mp.release();
        }
        // The list saved here is what getStoreSonglist reads below, so pos indexes songList.
        StoreSonglist(songList, context);
        PrefUtils.setSongPos(context, pos);
        try {
            startService(context);
            MainActivity.mp = new MediaPlayer();
            MainActivity.mp.reset();
            if (MainActivity.moreplaynext.size() == 1) {
                MainActivity.mp.setDataSource(MainActivity.moreplaynext.get(0).getPath());
            } else if (MainActivity.queue.size() > 0) {
                MainActivity.mp.setDataSource(MainActivity.queue.get(0).getPath());
            } else {
                MainActivity.mp.setDataSource(getStoreSonglist(context).get(pos).getPath());

            }
            // prepare() blocks until the file is ready. Only an IOException from here down is
            // caught: the unplayable player is then released, leaving none, and the user is told.
            MainActivity.mp.prepare();
            MainActivity.mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Runs when the track ends. Repeat replays the saved position; then comes the
                    // play-next item, then the queue head, then the next position; after the last
                    // position it wraps to 0. E.g. with three stored songs at position 2, no
                    // repeat and empty queues, the first song plays. songList and context come
                    // from the call that created this player.
                    if (PrefUtils.getrepeat(context)) {
                        playsong(getStoreSonglist(context), PrefUtils.getSongPos(context), context, songList);
                    } else if (MainActivity.moreplaynext.size() == 1) {
                        playsong(MainActivity.moreplaynext, 0, context, songList);
                        // Cleared only after the nested playsong has read moreplaynext.get(0) as
                        // its source, so that track plays before being dropped.
                        MainActivity.moreplaynext.clear();
                    } else if (MainActivity.queue.size() > 0) {
                        playsong(MainActivity.queue, 0, context, songList);
                        // Likewise, the head is removed only after the nested call has loaded it,
                        // so the next completion reaches the following entry.
                        MainActivity.queue.remove(0);
                    } else if (PrefUtils.getSongPos(context) < getStoreSonglist(context).size() - 1) {
                        playsong(getStoreSonglist(context), PrefUtils.getSongPos(context) + 1, context, songList);
                    } else {
                        playsong(getStoreSonglist(context), 0, context, songList);
                    }
                }
            });
            MainActivity.mp.start();
            // Uses the same priority as the data-source choice, so the saved current song is the
            // track actually loaded.
            if (MainActivity.moreplaynext.size() == 1) {
                storecurrentsong(MainActivity.moreplaynext.get(0), context);
            } else if (MainActivity.queue.size() > 0) {
                storecurrentsong(MainActivity.queue.get(0), context);
            } else {
                storecurrentsong(getStoreSonglist(context).get(pos), context);
            }

            PrefUtils.setSongPos(context, pos);
            MainActivity.imageView.startAnimation(MainActivity.rotateAnimation);
            TracksFragment.customAdapter.setgif();
            // Called again after start() so isPlaying() is true and the floating views show the
            // pause icon and animate.
            startService(context);
        } catch (IOException e) {
            e.printStackTrace();
            dropUnplayable(context);
        }
    }

    /**
     * Releases the player of a song that could not be played, leaving none, and tells the user.
     */
    public static void dropUnplayable(Context context) {
        MainActivity.mp.release();
        MainActivity.mp = null;
        Toast.makeText(context, "Cannot play this song", Toast.LENGTH_SHORT).show();
    }

    /**
     * Every call sends the start-foreground action to NotificationService before touching any
     * views.
     */
    public static void startService(Context context) {
        Intent startIntent = new Intent(context, NotificationService.class);
        startIntent.setAction("com.example.customnotification.action.startforeground");
        context.startService(startIntent);
        // The screens below exist only once the app has started; a service started without them
        // updates the notification alone.
        if (MutiTaskMainView.status_bar_play == null) {
            return;
        }
        // With no player, the play/pause icon and animations are left as they are.
        if (MainActivity.mp != null) {
            if (MainActivity.mp.isPlaying()) {
                MainActivity.imageView.startAnimation(MainActivity.rotateAnimation);
                MutiTaskMainView.mEqualizerView.animateBars();
                MutiTaskMainView.status_bar_play.setImageResource(R.drawable.assistive_pause);
            } else {
                MainActivity.imageView.setAnimation(null);
                MutiTaskMainView.mEqualizerView.stopBars();
                MutiTaskMainView.status_bar_play.setImageResource(R.drawable.assistive_play_24dp);
            }
        }
        // When this flag is false the stored current song fills the views; when true, "No Songs"
        // is shown and no song is read.
        if (!PrefUtils.getCurrentSongPlay(context)) {
            // Album art is addressed by appending the song's album id to the albumart content URI,
            // e.g. id 12 gives .../albumart/12. Picasso shows new_logo while loading and on
            // failure. Each getcurrentsong call parses the stored JSON again.
            Uri uri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), getcurrentsong(context).getAlbumArt());
            Picasso.with(context).load(uri).fit().centerCrop().placeholder(R.drawable.new_logo).error(R.drawable.new_logo).into(MutiTaskMainView.status_bar_album_art);
            MutiTaskMainView.status_bar_track_name.setText(getcurrentsong(context).getTitle());
            MutiTaskMainView.status_bar_artist_name.setText(getcurrentsong(context).getArtist());
        } else {
            MutiTaskMainView.status_bar_track_name.setText("No Songs");
            MutiTaskMainView.status_bar_artist_name.setText("");

        }

    }

    /**
     * Shows the interstitial if it is loaded; otherwise it starts a load so that a later call can
     * show it.
     */
    public static void displayInterstitial() {
        if (SplashActivity.interstitialAdmob.isLoaded() && SplashActivity.interstitialAdmob != null) {
            SplashActivity.interstitialAdmob.show();
        } else {
            requestNewInterstitial();
        }
    }

    /**
     * Requests a new ad only when none is loaded, so repeated calls do not restart a load that has
     * finished.
     */
    private static void requestNewInterstitial() {
        if (!SplashActivity.interstitialAdmob.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            SplashActivity.interstitialAdmob.loadAd(adRequest);
        }

    }

    /**
     * Each channel is multiplied by 0.6 and truncated, e.g. 0xFF8000 (255,128,0) becomes
     * (153,76,0). Color.rgb makes the result fully opaque, whatever the input alpha.
     */
    public static int getDarkerShade(int color) {
        return Color.rgb((int) (SHADE_FACTOR * Color.red(color)), (int) (SHADE_FACTOR
                * Color.green(color)), (int) (SHADE_FACTOR * Color.blue(color)));
    }

    public static void share_audio(Context context, ArrayList<song> arrayList, int pos) {
        // The file is shared through the app's FileProvider, with read access granted to the
        // receiver.
        Uri audioUri = FileProvider.getUriForFile(context, FILE_PROVIDER, new File(arrayList.get(pos).getPath()));
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("audio/*");
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        sharingIntent.putExtra(Intent.EXTRA_STREAM, audioUri);
        context.startActivity(Intent.createChooser(sharingIntent, "Share Sound File"));
    }

    /**
     * Builds a media row for the song's file marked only as a ringtone, with "Ring" put before its
     * title and the song's duration.
     */
    public static void set_ring(Context context, ArrayList<song> arrayList, int pos) {
        File f = new File(arrayList.get(pos).getPath());
        ContentValues content = new ContentValues();
        content.put(MediaStore.MediaColumns.DATA, f.getAbsolutePath());
        content.put(MediaStore.MediaColumns.TITLE, "Ring" + arrayList.get(pos).getTitle());
        content.put(MediaStore.MediaColumns.SIZE, f.length());
        content.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        content.put(MediaStore.Audio.Media.DURATION, arrayList.get(pos).getDuration());
        content.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        content.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        content.put(MediaStore.Audio.Media.IS_ALARM, false);
        content.put(MediaStore.Audio.Media.IS_MUSIC, false);
        // getContentUriForPath picks the internal or external audio table from the file's path.
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(f.getAbsolutePath());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23+ without write-settings permission, the settings screen is opened and
            // nothing is changed; the user sets the ringtone again once it is granted.
            if (!Settings.System.canWrite(context)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                context.startActivity(intent);
                return;
            }
        }
        // Rows with the same file path are deleted first, so the insert leaves one row for the
        // file; insert returns the new row's URI, which becomes the default ringtone.
        context.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{f.getAbsolutePath()});
        Uri newUri = context.getContentResolver().insert(uri, content);
        System.out.println("uri==" + uri);
        RingtoneManager.setActualDefaultRingtoneUri(context.getApplicationContext(), RingtoneManager.TYPE_RINGTONE, newUri);
    }
}
