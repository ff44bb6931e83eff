/*
 * Shows one switch per main-screen section, each starting from its stored preference, and writes
 * the preference back whenever a switch is toggled. A single onCheckedChanged handles all five
 * switches, routing by view id to the matching PrefUtils setter. Back opens the settings screen
 * anew and finishes this one.
 */
package com.mp3.music.player.download.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.mp3.music.player.download.R;
import com.mp3.music.player.download.util.Constant;
import com.mp3.music.player.download.util.PrefUtils;

/**
 * Switches the main screen's sections on and off. MainActivity reads them when it is created.
 */
public class Activity_custome_main extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * onCheckedChanged tells these apart by view id, not by reference.
     */
    private Switch sw_track, sw_artist, sw_album, sw_playlist, sw_folder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custome_main);
        Constant.darkcolor(this);
        LinearLayout custome_lay = (LinearLayout) findViewById(R.id.custome_lay);
        custome_lay.setBackground(getResources().getDrawable(PrefUtils.getbgthemePos(this)));
        sw_track = (Switch) findViewById(R.id.sw_track);
        sw_artist = (Switch) findViewById(R.id.sw_artist);
        sw_album = (Switch) findViewById(R.id.sw_album);
        sw_playlist = (Switch) findViewById(R.id.sw_playlist);
        sw_folder = (Switch) findViewById(R.id.sw_folder);
        // States are loaded before the listeners are attached, so setting them here does not fire
        // onCheckedChanged and write the same values back.
        sw_track.setChecked(PrefUtils.gettrack(this));
        sw_artist.setChecked(PrefUtils.getartist(this));
        sw_album.setChecked(PrefUtils.getalbum(this));
        sw_playlist.setChecked(PrefUtils.getplaylist(this));
        sw_folder.setChecked(PrefUtils.getfolderlist(this));
        sw_track.setOnCheckedChangeListener(this);
        sw_artist.setOnCheckedChangeListener(this);
        sw_album.setOnCheckedChangeListener(this);
        sw_playlist.setOnCheckedChangeListener(this);
        sw_folder.setOnCheckedChangeListener(this);

        ImageButton btn_custome_back = (ImageButton) findViewById(R.id.btn_custome_back);
        btn_custome_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing drops this screen from the stack once settings has been started again.
                startActivity(new Intent(Activity_custome_main.this, Activity_setting.class));
                finish();
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // An id that matches none of the cases is ignored; only the five switches registered above
        // call this.
        switch (buttonView.getId()) {
            case R.id.sw_track:
                PrefUtils.settrack(this, isChecked);
                break;
            case R.id.sw_artist:
                PrefUtils.setartist(this, isChecked);
                break;
            case R.id.sw_album:
                PrefUtils.setalbum(this, isChecked);
                break;
            case R.id.sw_playlist:
                PrefUtils.setplaylist(this, isChecked);
                break;
            case R.id.sw_folder:
                PrefUtils.setfolderlist(this, isChecked);
                break;
        }
    }
}
