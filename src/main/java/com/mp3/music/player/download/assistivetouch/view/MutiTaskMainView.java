/*
 * Shows a full-screen overlay holding a right-aligned music panel for the floating assistive
 * control. The constructor first inflates the panel layout into this RelativeLayout in
 * initLayoutParams, then initImageView finds its widgets and fills them from the shared player
 * state; that order matters because findViewById only finds views after inflation. Playback goes
 * through MainActivity's static MediaPlayer, with the song list and position kept by Constant and
 * PrefUtils, and playsong replaces that player and updates the buttons. A horizontal swipe on the
 * bar, or a press outside the inner panel, hides this view and shows the easy-touch view through
 * MyViewHolder. Many widgets sit in static fields, so other code reaches those of the most
 * recently built instance.
 */
package com.mp3.music.player.download.assistivetouch.view;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jcminarro.roundkornerlayout.CornerType;
import com.jcminarro.roundkornerlayout.RoundKornerRelativeLayout;
import com.mp3.music.player.download.R;
import com.mp3.music.player.download.assistivetouch.MyGestureListener;
import com.mp3.music.player.download.assistivetouch.OnSwipeTouchListener;
import com.mp3.music.player.download.assistivetouch.VerticalTextView;
import com.mp3.music.player.download.assistivetouch.holder.MyViewHolder;
import com.mp3.music.player.download.fragment.TracksFragment;
import com.mp3.music.player.download.ui.MainActivity;
import com.mp3.music.player.download.util.Constant;
import com.mp3.music.player.download.util.Equalizer_Vertical_View;
import com.mp3.music.player.download.util.PrefUtils;
import com.squareup.picasso.Picasso;

import java.io.IOException;

public class MutiTaskMainView extends RelativeLayout {

    public static final String GLOBAL_ACTION_BACK = "BACK";
    public static final String GLOBAL_ACTION_RECENTS = "RECENTS";

    //widget of view
    public static ImageView status_bar_album_art;
    private ImageView status_bar_prev, favor_back;
    private ImageView status_bar_next;
    public static ImageView status_bar_play;
    public static VerticalTextView status_bar_track_name;
    public static VerticalTextView status_bar_artist_name;
    public static Equalizer_Vertical_View mEqualizerView;

    private LinearLayout linearLayout_mutitaskview;
    private GestureDetector gesturedetector = null;

    /**
     * Root of the inflated panel layout, added as this view's only child in initLayoutParams.
     */
    public static View relativeLayout_mutitaskview;
    /**
     * Width wraps the panel and height fills the overlay, pinned to the right edge.
     */
    public static android.widget.RelativeLayout.LayoutParams relativeLayout_LayoutParams;
    /**
     * Window parameters built here but not applied here; whoever adds this view to the
     * WindowManager reads them through getmLayoutParams.
     */
    private WindowManager.LayoutParams mLayoutParams;
    public static RoundKornerRelativeLayout relativelaout_view;
    public static RelativeLayout bar_relative_lay;
    private Context mContext;
    private static final String TAG = "MutiTaskView";
    private float x1, x2;


    /**
     * initLayoutParams must come first: it inflates the children that initImageView then looks up.
     */
    public MutiTaskMainView(Context context, @Nullable AttributeSet attrs) {
        super(context,attrs);
        mContext = context;
        initLayoutParams();
        initImageView();
    }

    /**
     * Beyond lookups, this wires the buttons and swipe handling, applies the saved bar color, and
     * syncs the play icon, equalizer and song text with the current player.
     */
    public void initImageView(){
        status_bar_album_art = (ImageView) findViewById(R.id.status_bar_album_art);
        status_bar_next = (ImageView) findViewById(R.id.status_bar_next);
        status_bar_play = (ImageView) findViewById(R.id.status_bar_play);
        status_bar_prev = (ImageView) findViewById(R.id.status_bar_prev);
        status_bar_track_name = (VerticalTextView) findViewById(R.id.status_bar_track_name);
        status_bar_artist_name = (VerticalTextView) findViewById(R.id.status_bar_artist_name);
        mEqualizerView = (Equalizer_Vertical_View)findViewById(R.id.equalizer_bar);
        relativelaout_view = (RoundKornerRelativeLayout)findViewById(R.id.relativelaout_view);

        bar_relative_lay = (RelativeLayout)findViewById(R.id.bar_relative_lay);

        status_bar_next.setOnClickListener(onClickListener);
        status_bar_play.setOnClickListener(onClickListener);
        status_bar_prev.setOnClickListener(onClickListener);

        gesturedetector = new GestureDetector(new MyGestureListener());

        // Right and left swipes do the same thing: open MainActivity and collapse the panel back
        // to the easy-touch view. Vertical swipes are ignored.
        bar_relative_lay.setOnTouchListener(new OnSwipeTouchListener(mContext){
            @Override
            public void onSwipeRight() {
                Intent intent = new Intent(mContext, MainActivity.class);
                // NEW_TASK is needed to start an activity from a Context that is not an Activity.
                // CLEAR_TASK drops the activities already in that task, so MainActivity starts
                // fresh.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mContext.startActivity(intent);
                MyViewHolder.hideMutiTaskMainView();
                MyViewHolder.showEasyTouchView();
            }

            @Override
            public void onSwipeLeft() {
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mContext.startActivity(intent);
                MyViewHolder.hideMutiTaskMainView();
                MyViewHolder.showEasyTouchView();
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // detector inherited from OnSwipeTouchListener
                return gestureDetector.onTouchEvent(event);
            }

            @Override
            public void onSwipeTop() {
            }

            @Override
            public void onSwipeBottom() {
            }
        });
        // The equalizer bars use a darker shade of the same saved bar color, so they stand out
        // against the panel.
        relativelaout_view.setBackgroundColor(PrefUtils.getbarcolor(mContext));
        mEqualizerView.setBarColor(Constant.getDarkerShade(PrefUtils.getbarcolor(mContext)));
        // With no player yet, neither branch runs, and the icon and equalizer keep their layout
        // defaults. This branch also touches MainActivity.imageView, so that view must exist
        // whenever a player does.
        if (MainActivity.mp != null) {
            if (MainActivity.mp.isPlaying()) {
                mEqualizerView.animateBars();
                MainActivity.imageView.startAnimation(MainActivity.rotateAnimation);
                status_bar_play.setImageResource(R.drawable.assistive_pause);
            } else {
                mEqualizerView.stopBars();
                MainActivity.imageView.setAnimation(null);
                status_bar_play.setImageResource(R.drawable.assistive_play_24dp);
            }
        }
        // Only the left corners are rounded, because the panel is pinned to the right edge of the
        // screen.
        relativelaout_view.setCornerRadius(200, CornerType.BOTTOM_LEFT);
        relativelaout_view.setCornerRadius(200, CornerType.TOP_LEFT);

        // A false value means a current song is stored; true leads to the "No songs" text, and
        // onClick then ignores every button.
        if (!PrefUtils.getCurrentSongPlay(mContext)) {
            Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");

            Uri uri = ContentUris.withAppendedId(sArtworkUri, Constant.getcurrentsong(mContext).getAlbumArt());
            Picasso.with(getContext()).load(uri).fit().centerCrop().placeholder(R.drawable.new_logo).error(R.drawable.new_logo).into(status_bar_album_art);
            status_bar_track_name.setText(Constant.getcurrentsong(mContext).getTitle());
            status_bar_artist_name.setText(Constant.getcurrentsong(mContext).getArtist());
        } else {
            status_bar_track_name.setText("No songs");
            status_bar_artist_name.setText("");
        }


    }


    /**
     * Builds the overlay window parameters, then inflates the panel into this view.
     */
    public void initLayoutParams(){
        // A window without focus passes key events and text input to the app beneath it.
        int flag = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        int type;


        // From Android O on, apps may only use TYPE_APPLICATION_OVERLAY for overlay windows; older
        // releases use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        // The window covers the whole screen, so onTouchEvent also sees presses outside the panel.
        // TRANSLUCENT lets transparent areas show what lies beneath.
        mLayoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                0,
                0,
                type,
                flag,
                PixelFormat.TRANSLUCENT);
        mLayoutParams.gravity = Gravity.LEFT;

        // Because the root is null, the layout's own root params are ignored and replaced by
        // relativeLayout_LayoutParams.
        relativeLayout_mutitaskview = LayoutInflater.from(mContext).inflate(R.layout.mutitask_main_layout,null);
        relativeLayout_LayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        relativeLayout_LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(relativeLayout_mutitaskview,relativeLayout_LayoutParams);

        // This inner panel is the hit area that isInMyView tests against.
        linearLayout_mutitaskview = (LinearLayout)findViewById(R.id.linearlayout_view);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the initial press is checked, so a drag that starts inside the panel and moves out
        // does not collapse it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!isInMyView(event)) {
                MyViewHolder.hideMutiTaskMainView();
                MyViewHolder.showEasyTouchView();
                Log.d(TAG,"onTouchEvent");
            }
        }
        return super.onTouchEvent(event);
    }
    /**
     * The bounds are strict, so a touch exactly on an edge counts as outside. E.g. a panel at
     * x=800 and 280 wide contains only 800 < x < 1080. Both sides are screen coordinates.
     */
    public boolean isInMyView(MotionEvent event) {
        int[] locationPanel = new int[2];
        linearLayout_mutitaskview.getLocationOnScreen(locationPanel);
        int x = locationPanel[0];
        int y = locationPanel[1];
        return (event.getRawX() > x && event.getRawX() < (x + linearLayout_mutitaskview.getWidth()))
                && (event.getRawY() > y && event.getRawY() < (y + linearLayout_mutitaskview.getHeight()));
    }
    public WindowManager.LayoutParams getmLayoutParams(){
        return  mLayoutParams;
    }

    /**
     * Prev stops at the first song: position 0 replays song 0. Next wraps around: with 5 songs,
     * position 4 goes to 0 and position 2 goes to 3.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.d(TAG, "onClickListener");
            if (!PrefUtils.getCurrentSongPlay(mContext)) {
                switch (v.getId()) {
                    case R.id.status_bar_prev:
                        if (PrefUtils.getSongPos(mContext) > 0) {
                            playsong(PrefUtils.getSongPos(mContext) - 1, mContext);
                        } else {
                            playsong(0, mContext);
                        }
                        break;

                    case R.id.status_bar_next:
                        if (PrefUtils.getSongPos(mContext) < Constant.getStoreSonglist(mContext).size() - 1) {
                            playsong(PrefUtils.getSongPos(mContext) + 1, mContext);
                        } else {
                            playsong(0, mContext);
                        }
                        break;

                    case R.id.status_bar_play:
                        // If no player exists yet, play builds one for the saved position instead
                        // of toggling.
                        if (MainActivity.mp != null) {

                            if (MainActivity.mp.isPlaying()) {
                                MainActivity.mp.pause();
                                status_bar_play.setImageResource(R.drawable.assistive_play_24dp);
                                // Both branches refresh the track list through the static
                                // TracksFragment.customAdapter, so that adapter must exist.
                                TracksFragment.customAdapter.setgif();
                            } else {
                                MainActivity.mp.start();
                                status_bar_play.setImageResource(R.drawable.assistive_pause);
                                TracksFragment.customAdapter.setgif();
                            }
                            Constant.startService(mContext);
                        } else {
                            playsong(PrefUtils.getSongPos(mContext), mContext);
                        }
                        break;
                }
            }
        }
    };



    /**
     * The old player is stopped and released before a new one is made, so only one MediaPlayer
     * plays at a time.
     */
    public void playsong(Integer pos, Context context) {
        if (MainActivity.mp != null) {
            MainActivity.mp.stop();
            MainActivity.mp.release();
        }

        try {
            MainActivity.mp = new MediaPlayer();
            MainActivity.mp.reset();
            MainActivity.mp.setDataSource(Constant.getStoreSonglist(context).get(pos).getPath());                //selected song from list
            // prepare is synchronous and blocks the calling thread until the file is ready.
            MainActivity.mp.prepare();
            // On completion, repeat replays the saved position. Otherwise the next song plays,
            // wrapping to 0 after the last one, the same rule as the next button.
            MainActivity.mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    if (PrefUtils.getrepeat(context)) {
                        playsong(PrefUtils.getSongPos(context), context);
                    } else {
                        if (PrefUtils.getSongPos(context) < Constant.getStoreSonglist(context).size() - 1) {
                            playsong(PrefUtils.getSongPos(context) + 1, context);
                        } else {
                            playsong(0, context);
                        }
                    }
                }
            });
            MainActivity.mp.start();

            // The position and current song are saved only after start succeeds. On IOException
            // the stored state is left unchanged, the player is released and the user is told.
            PrefUtils.setSongPos(context, pos);
            // Setting MainActivity's pager adapter again rebuilds its pages for the new song.
            MainActivity.viewPager.setAdapter(MainActivity.adapter);
            TracksFragment.customAdapter.setgif();
            status_bar_play.setImageResource(R.drawable.assistive_pause);
            // Saves the song so a later initImageView can show its title, artist and art through
            // Constant.getcurrentsong.
            Constant.storecurrentsong(Constant.getStoreSonglist(context).get(pos), context);
            Constant.startService(context);

        } catch (IOException e) {
            e.printStackTrace();
            Constant.dropUnplayable(context);
        }
    }


}
