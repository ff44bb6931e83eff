/*
 * Builds the settings screen: it paints the background from the saved theme, tints three section
 * headers with a gradient, and lets each header fold its group of options open or shut. Other rows
 * open Activity_theme, Activity_custome_main or Home_screen_button_Activity, or show a dialog that
 * stores the album view type. onCreate loads an interstitial ad into a field held by
 * SplashActivity before init wires the views. setting_lay and SETTING are static so that
 * Activity_theme can repaint this screen's background while this screen stays underneath it.
 */
package com.mp3.music.player.download.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.mp3.music.player.download.R;
import com.mp3.music.player.download.util.Constant;
import com.mp3.music.player.download.util.PrefUtils;

public class Activity_setting extends AppCompatActivity {
    private ImageButton btn_setting_back;
    private Context context;
    private TextView tv_setting, tv_gene, tv_advance, tv_playlist_setting, tv_change_theme, tv_home_control,
            tv_album_view, tv_custome_main;
    private TextView btn_grid, btn_list;
    /**
     * Static so that Activity_theme.onthemeclick can set a new background on it; it holds the view
     * of the latest Activity_setting to run init.
     */
    public static LinearLayout setting_lay;
    private LinearLayout setting_toolbar, general_child_lay, advance_child_lay, playlist_child_lay;
    private RelativeLayout general_lay, advance_lay, playlist_lay;
    /**
     * Each flag is true when the next tap on its header should hide the section and false when it
     * should show it, so with the starting values from init the first tap hides the general and
     * playlist groups and shows the advanced one.
     */
    boolean isUp, isUp1, isUp2;
    /**
     * Raised when the theme screen is opened from here; Activity_theme repaints setting_lay only
     * while it is true, and nothing in this class sets it back to false.
     */
    public static boolean SETTING=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        context = this;
        Constant.darkcolor(this);
        initializeInterstitial();
        init();
    }

    /**
     * Each time this screen is created, SplashActivity.interstitialAdmob is replaced by a new ad
     * bound to the application context, and loading starts.
     */
    public void initializeInterstitial() {
        final AdRequest adRequest = new AdRequest.Builder().build();


        SplashActivity.interstitialAdmob = new InterstitialAd(this.getApplicationContext());
        SplashActivity.interstitialAdmob.setAdUnitId(getResources().getString(R.string.interstitialid));
        SplashActivity.interstitialAdmob.loadAd(adRequest);

        // When the ad is closed, a fresh request is loaded at once, so the same InterstitialAd
        // object has a new ad ready for the next display.
        SplashActivity.interstitialAdmob.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                SplashActivity.interstitialAdmob.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdLoaded() {
            }
        });
    }

    private void init() {

        isUp = true;
        isUp1 = false;
        isUp2 = true;
        setting_lay = (LinearLayout) findViewById(R.id.setting_lay);
        // The saved theme value is used directly as a drawable resource id; setBackground exists
        // only from API 16, so older devices keep the background from the XML layout.
        Drawable db = getResources().getDrawable(PrefUtils.getbgthemePos(this));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setting_lay.setBackground(db);
        }
        setting_toolbar = (LinearLayout) findViewById(R.id.setting_toolbar);
        btn_setting_back = (ImageButton) findViewById(R.id.btn_setting_back);
        tv_setting = (TextView) findViewById(R.id.tv_setting);
        tv_gene = (TextView) findViewById(R.id.tv_gene);
        tv_advance = (TextView) findViewById(R.id.tv_advance);
        tv_playlist_setting = (TextView) findViewById(R.id.tv_playlist_setting);
        tv_change_theme = (TextView) findViewById(R.id.tv_change_theme);
        tv_album_view = (TextView) findViewById(R.id.tv_album_view);
        tv_custome_main = (TextView) findViewById(R.id.tv_custome_main);
        tv_home_control = (TextView) findViewById(R.id.tv_home_control);

        general_child_lay = (LinearLayout) findViewById(R.id.general_child_lay);
        general_lay = (RelativeLayout) findViewById(R.id.general_lay);
        advance_child_lay = (LinearLayout) findViewById(R.id.advance_child_lay);
        advance_lay = (RelativeLayout) findViewById(R.id.advance_lay);
        playlist_child_lay = (LinearLayout) findViewById(R.id.playlist_child_lay);
        playlist_lay = (RelativeLayout) findViewById(R.id.playlist_lay);

        // The gradient runs from lightcolor at pixel (0,0) to darkcolor at (60,20), and CLAMP
        // repeats the end colour past that point, so text beyond about 60 pixels across is plain
        // darkcolor; one Shader object serves all three headers.
        Shader shader = new LinearGradient(0, 0, 60, 20, new int[]{context.getResources().getColor(R.color.lightcolor),
                context.getResources().getColor(R.color.darkcolor)}, new float[]{0, 1}, Shader.TileMode.CLAMP);

        tv_gene.getPaint().setShader(shader);
        tv_advance.getPaint().setShader(shader);
        tv_playlist_setting.getPaint().setShader(shader);

        // Example: general starts with isUp true, so the first tap hides general_child_lay and
        // flips the flag to false, and the second tap shows it again.
        general_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isUp) {
                    general_child_lay.setVisibility(View.GONE);
                } else {
                    general_child_lay.setVisibility(View.VISIBLE);
                }
                isUp = !isUp;
            }
        });

        advance_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isUp1) {
                    advance_child_lay.setVisibility(View.GONE);
                } else {
                    advance_child_lay.setVisibility(View.VISIBLE);
                }
                isUp1 = !isUp1;
            }
        });

        playlist_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isUp2) {
                    playlist_child_lay.setVisibility(View.GONE);
                } else {
                    playlist_child_lay.setVisibility(View.VISIBLE);
                }
                isUp2 = !isUp2;
            }
        });

        // Starts MainActivity in a fresh task, clearing the screens under it, and closes this one.
        btn_setting_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent(Activity_setting.this, MainActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent2);
                finish();
            }
        });

        // SETTING is raised before the theme screen starts, so a theme picked there also repaints
        // this screen, which is not finished and stays underneath.
        tv_change_theme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SETTING=true;
                Intent intent = new Intent(Activity_setting.this, Activity_theme.class);
                startActivity(intent);

            }
        });

        // The label is built from the stored view type, so a stored GRID reads "Album View Type -
        // GRID VIEW"; the dialog's buttons store GRID or LIST and write the same text themselves.
        tv_album_view.setText("Album View Type" + " - " + PrefUtils.getalbumview(context) + " VIEW");
        tv_album_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new untitled dialog is built on each tap, btn_grid and btn_list are looked up
                // in it again, and cancel closes it once a choice is saved.
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.radio_btn);
                btn_grid = (TextView) dialog.findViewById(R.id.btn_grid);
                btn_list = (TextView) dialog.findViewById(R.id.btn_list);
                btn_grid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv_album_view.setText("Album View Type" + " - " + "GRID VIEW");
                        PrefUtils.setalbumview(context, "GRID");
                        dialog.cancel();
                    }
                });

                btn_list.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PrefUtils.setalbumview(context, "LIST");
                        tv_album_view.setText("Album View Type" + " - " + "LIST VIEW");
                        dialog.cancel();
                    }
                });
                dialog.show();
            }
        });

        tv_custome_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish only marks the screen to close after this handler returns, so the
                // startActivity below still runs, and going back from the next screen does not
                // land here.
                finish();
                Intent intent = new Intent(Activity_setting.this, Activity_custome_main.class);
                startActivity(intent);

            }
        });

        tv_home_control.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as above: this screen closes and the home button screen opens, whose
                // back button starts a new Activity_setting.
                finish();
                Intent intent = new Intent(Activity_setting.this, Home_screen_button_Activity.class);
                startActivity(intent);
            }
        });
    }
}
