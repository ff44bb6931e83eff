/*
 * Runs at launch: it starts loading an interstitial ad, then either requests storage access or
 * goes straight to scanning. The scan's results are saved in both unsorted and sorted form, and a
 * first current song is stored if none exists. MainActivity is then opened and this activity
 * finished, so Back does not return here. The permission callback either resumes the same path or
 * closes the app.
 */
package com.mp3.music.player.download.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.mp3.music.player.download.R;
import com.mp3.music.player.download.fragment.TracksFragment;
import com.mp3.music.player.download.model.AllMusicFolders;
import com.mp3.music.player.download.model.song;
import com.mp3.music.player.download.util.Constant;
import com.mp3.music.player.download.util.PrefUtils;

import java.util.ArrayList;

/**
 * The app's start. It asks for the storage permission where the platform needs it, scans the
 * device's music, stores the lists that every screen reads, then opens MainActivity.
 */
public class SplashActivity extends AppCompatActivity {
    private static final int REQUEST_STORAGE = 1;

    /**
     * Filled by Constant.AllSongList on every scan.
     */
    public static AllMusicFolders allMusicFolders = new AllMusicFolders();
    public static InterstitialAd interstitialAdmob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded with the application context into a static field, so the ad object outlives this
        // activity.
        interstitialAdmob = new InterstitialAd(getApplicationContext());
        interstitialAdmob.setAdUnitId(getResources().getString(R.string.interstitialid));
        interstitialAdmob.loadAd(new AdRequest.Builder().build());

        // Below Android M, storage access is granted at install, so the scan runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        } else {
            loadSongs();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without the permission there is no music to read, so the app closes.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // grantResults[0] is the read permission, the first one requested. An empty array, as
            // from a cancelled request, falls through to finish.
            loadSongs();
        } else {
            finish();
        }
    }

    private void loadSongs() {
        ArrayList<song> songs = Constant.AllSongList(this, TracksFragment.TRACK);
        Constant.StoreSonglist(songs, this);
        Constant.StoresortSonglist(songs, this);
        // An empty scan sets the flag that stops MainActivity's image from opening the player.
        // Otherwise the first scanned song becomes current only when none is stored from an
        // earlier run.
        if (songs.isEmpty()) {
            PrefUtils.setCurrentSongPlay(this, true);
        } else {
            PrefUtils.setCurrentSongPlay(this, false);
            if (Constant.getcurrentsong(this) == null) {
                Constant.storecurrentsong(songs.get(0), this);
            }
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
