/*
 * Shows the saved theme as this screen's background, with a sideways list of seven background
 * drawables. A pick from the list is saved through PrefUtils and applied at once to the preview
 * image, this screen, MainActivity's main layout and, when the theme screen was opened from
 * settings, Activity_setting's layout. All of those other screens' views are reached through
 * static fields of their activities.
 */
package com.mp3.music.player.download.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mp3.music.player.download.R;
import com.mp3.music.player.download.adapter.ThemeAdapter;
import com.mp3.music.player.download.util.Constant;
import com.mp3.music.player.download.util.PrefUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class Activity_theme extends AppCompatActivity implements ThemeAdapter.OnItemClickListener {

    private Context context;
    public static RelativeLayout theme_lay;
    private LinearLayout theme_toolbar;
    private ImageView set_theme_img;
    private TextView tv_theme;
    private RecyclerView theme_recycler;
    private ImageButton btn_theme_back;
    /**
     * Drawable ids of the seven backgrounds in the order the adapter shows them; the adapter also
     * receives set_theme_img.
     */
    ArrayList backgrounds = new ArrayList<>(Arrays.asList(R.drawable.bg, R.drawable.bg1, R.drawable.bg2, R.drawable.bg3, R.drawable.bg4, R.drawable.bg5, R.drawable.bg6));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        Constant.displayInterstitial();
        context = this;
        Constant.darkcolor(this);
        init();
    }

    private void init() {
        theme_lay=(RelativeLayout)findViewById(R.id.theme_lay);
        Drawable db=getResources().getDrawable(PrefUtils.getbgthemePos(this));
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN) {
            theme_lay.setBackground(db);
        }
        theme_toolbar = (LinearLayout) findViewById(R.id.theme_toolbar);
        btn_theme_back = (ImageButton) findViewById(R.id.btn_theme_back);
        tv_theme = (TextView) findViewById(R.id.tv_theme);
        theme_recycler = (RecyclerView) findViewById(R.id.theme_recycler);
        set_theme_img = (ImageView) findViewById(R.id.set_theme_img);

        // A grid with one span and horizontal orientation lays the themes out as a single row that
        // scrolls sideways.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        mGridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        theme_recycler.setLayoutManager(mGridLayoutManager);
        ThemeAdapter adapter = new ThemeAdapter(this, backgrounds, set_theme_img);
        theme_recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        // Opens a fresh Activity_setting and closes this screen instead of returning to a settings
        // screen that may still be underneath.
        btn_theme_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_theme.this, Activity_setting.class);
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * The value the adapter reports is saved, then read back as a drawable id, so every view gets
     * the drawable later screens will load; setting_lay is touched only when SETTING is true,
     * because that static field is set only once Activity_setting's init has run.
     */
    @Override
    public void onthemeclick(View v, Integer pos) {
        PrefUtils.setbgthemePos(context, pos);
        Drawable db = getResources().getDrawable(PrefUtils.getbgthemePos(context));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            set_theme_img.setBackground(db);
            theme_lay.setBackground(db);

            MainActivity.ll_main.setBackground(db);
            if (Activity_setting.SETTING) {
                Activity_setting.setting_lay.setBackground(db);
            }

        }
    }
}
