package com.mp3.music.player.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.mp3.music.player.download.adapter.PagerAdapter;
import com.mp3.music.player.download.model.song;
import com.mp3.music.player.download.util.Constant;
import com.mp3.music.player.download.util.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The rules the lists rest on: the tab order for switched sections, durations and long titles.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private String tabs(boolean track, boolean artist, boolean album, boolean playlist, boolean folder, int count) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Context context = activity;
        PrefUtils.settrack(context, track);
        PrefUtils.setartist(context, artist);
        PrefUtils.setalbum(context, album);
        PrefUtils.setplaylist(context, playlist);
        PrefUtils.setfolderlist(context, folder);
        FragmentManager manager = activity.getSupportFragmentManager();
        PagerAdapter adapter = new PagerAdapter(manager, count, context);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < count; i++) {
            names.append(adapter.getItem(i).getClass().getSimpleName().replace("Fragment", "")).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void switchedOnSectionsKeepTheirOrder() {
        assertEquals("Tracks Artist Album Playlist Folder", tabs(true, true, true, true, true, 5));
        assertEquals("Artist Album Playlist Folder", tabs(false, true, true, true, true, 4));
        assertEquals("Tracks Album Folder", tabs(true, false, true, false, true, 3));
        assertEquals("Artist Playlist", tabs(false, true, false, true, false, 2));
        assertEquals("Folder", tabs(false, false, false, false, true, 1));
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PrefUtils.setfolderlist(activity, false);
        assertNull(new PagerAdapter(activity.getSupportFragmentManager(), 0, activity).getItem(0));
    }

    @Test
    public void durationsShowMinutesAndSeconds() {
        assertEquals("00:00", Constant.convertDuration(0));
        assertEquals("00:05", Constant.convertDuration(5999));
        assertEquals("00:59", Constant.convertDuration(59999));
        assertEquals("1:00", Constant.convertDuration(60000));
        assertEquals("1:2:05", Constant.convertDuration(3725000));
    }

    @Test
    public void longTitlesAndArtistsAreCut() {
        String exact = "abcdefghijklmnopqrstuvwxy";
        ArrayList<song> songs = new ArrayList<>(Arrays.asList(
                new song(1, "/a", exact, exact + "z", 1000, "A", 1, null, 1)));
        assertEquals(exact, Constant.titlesize(songs, 0));
        assertEquals("abcdefghijklmnopqrstuvw...", Constant.artistsize(songs, 0));
    }
}
