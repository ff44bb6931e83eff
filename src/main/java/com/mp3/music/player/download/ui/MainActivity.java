/*
 * Sets up the main screen: it applies the theme background, prepares the floating overlay, starts
 * a rotating image that opens the player, builds one tab per enabled section and wires a live
 * search. Its static fields are the state that other screens read and write, such as the
 * MediaPlayer, the queue and play-next lists, and the folder chosen in the Folder tab.
 * WindowManagerInstance gets the application context before MyViewHolder creates the views. All
 * tabs are added before PagerAdapter is built from their count.
 */
package com.mp3.music.player.download.ui;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mp3.music.player.download.R;
import com.mp3.music.player.download.adapter.CustomTrackAdapter;
import com.mp3.music.player.download.adapter.PagerAdapter;
import com.mp3.music.player.download.adapter.SimpleItemRecyclerViewAdapter;
import com.mp3.music.player.download.assistivetouch.holder.MyViewHolder;
import com.mp3.music.player.download.assistivetouch.instance.WindowManagerInstance;
import com.mp3.music.player.download.fragment.TracksFragment;
import com.mp3.music.player.download.model.MusicFolder;
import com.mp3.music.player.download.model.SimpleDividerItemDecoration;
import com.mp3.music.player.download.model.song;
import com.mp3.music.player.download.util.Constant;
import com.mp3.music.player.download.util.PrefUtils;

import java.util.ArrayList;

/**
 * The main screen: one tab per section switched on in the settings, a search box over the stored
 * songs, and the turning image of the current song that opens the player. It owns the one
 * MediaPlayer and the play-next and queue lists that every screen shares.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * May be null; Activity_Sleeptimer checks for null before using it.
     */
    public static MediaPlayer mp;
    /**
     * queue and moreplaynext are created once per process and shared by every screen.
     */
    public static ArrayList<song> queue = new ArrayList<>();
    public static ArrayList<song> moreplaynext = new ArrayList<>();
    public static ImageView imageView;
    public static Animation rotateAnimation;
    public static ViewPager viewPager;
    public static PagerAdapter adapter;
    public static TabLayout tabLayout;
    public static LinearLayout ll_main;
    /**
     * Set by FolderFragment just before it opens FolderContentFragment.
     */
    public static MusicFolder tempMusicFolder;
    public static ArrayList<song> tempFolderContent;
    public static boolean back;

    private RecyclerView search_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Constant.darkcolor(this);
        ll_main = (LinearLayout) findViewById(R.id.ll_main);
        // The background drawable id comes from the stored theme choice and is applied only here,
        // so a theme change shows once this activity is recreated.
        ll_main.setBackground(getResources().getDrawable(PrefUtils.getbgthemePos(this)));

        // The floating views expose the static widgets that playback updates, so they must exist
        // before anything plays.
        WindowManagerInstance.setApplicationContext(getApplicationContext());
        MyViewHolder.createViews();
        // The button appears only when the user's switch is on and overlays are allowed. Below
        // Android M there is no runtime grant, so only the switch is checked there.
        if (PrefUtils.getswitch(this)
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this))) {
            MyViewHolder.showEasyTouchView();
        }

        // imageView and rotateAnimation are held in static fields, so each new MainActivity
        // replaces the ones a previous instance set.
        imageView = (ImageView) findViewById(R.id.imageView);
        // Turns once around the image's own centre every 4000 ms, repeating without end. The
        // linear interpolator keeps the speed even, so the repeats join without a pause.
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(4000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SplashActivity sets this flag when the scan finds no songs, so with an empty
                // library the tap does nothing.
                if (!PrefUtils.getCurrentSongPlay(MainActivity.this)) {
                    startActivity(new Intent(MainActivity.this, PlaySongActivity.class));
                }
            }
        });
        findViewById(R.id.btn_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Activity_setting.class));
            }
        });

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // Same order as PagerAdapter's.
        if (PrefUtils.gettrack(this)) {
            tabLayout.addTab(tabLayout.newTab().setText("Tracks"));
        } else {
            // Every way to play refreshes TracksFragment.customAdapter; with no Tracks tab to build
            // it, it is made here over the same sorted list, and shown nowhere.
            TracksFragment.customAdapter = new CustomTrackAdapter(this, Constant.getsortStoreSonglist(this), false,
                    TracksFragment.TRACK);
        }
        if (PrefUtils.getartist(this)) {
            tabLayout.addTab(tabLayout.newTab().setText("Artist"));
        }
        if (PrefUtils.getalbum(this)) {
            tabLayout.addTab(tabLayout.newTab().setText("Album"));
        }
        if (PrefUtils.getplaylist(this)) {
            tabLayout.addTab(tabLayout.newTab().setText("Playlist"));
        }
        if (PrefUtils.getfolderlist(this)) {
            tabLayout.addTab(tabLayout.newTab().setText("Folder"));
        }
        // The tab count decides how many pages the adapter serves, so every addTab must come
        // before this line.
        adapter = new PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), this);
        viewPager.setAdapter(adapter);
        // The two listeners keep tab and page in step both ways: a swipe selects the tab, and a
        // tab tap moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

        initSearch();
    }

    /**
     * The filter writes into the same list the adapter shows, and matches against every stored
     * song; the list covers the tabs while the box holds text.
     */
    private void initSearch() {
        search_list = (RecyclerView) findViewById(R.id.search_list);
        search_list.setLayoutManager(new LinearLayoutManager(this));
        search_list.addItemDecoration(new SimpleDividerItemDecoration(this));
        final ArrayList<song> found = new ArrayList<>();
        final SimpleItemRecyclerViewAdapter searchAdapter = new SimpleItemRecyclerViewAdapter(this, found, found,
                Constant.getsortStoreSonglist(this));
        search_list.setAdapter(searchAdapter);
        EditText et_search = (EditText) findViewById(R.id.et_search);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box hides the list and uncovers the tabs; every edit, including the
                // one that empties the box, is also passed to the filter.
                search_list.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                searchAdapter.getFilter().filter(s);
            }
        });
    }
}
