/*
 * Checks stand-alone rules without the app's main screen. It covers which fragments PagerAdapter
 * gives for each mix of enabled sections and how Constant formats durations and cuts long titles
 * and artists. It also checks which flings MyGestureListener accepts. It runs under Robolectric
 * directly and builds a bare activity only where preferences and a fragment manager are needed.
 */
package com.mp3.music.player.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;

import com.mp3.music.player.download.adapter.PagerAdapter;
import com.mp3.music.player.download.assistivetouch.MyGestureListener;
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
 * The rules the lists rest on: the tab order for switched sections, durations and long titles; and
 * which flings the floating panel takes for sideways swipes.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Saves the five section switches to preferences and builds a PagerAdapter with count pages,
     * then returns the pages' fragment class names without the word Fragment, separated by spaces.
     */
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
    public void everySetOfSwitchedOnSectionsKeepsItsOrder() {
        String[] sections = {"Tracks", "Artist", "Album", "Playlist", "Folder"};
        // Each value from 1 to 31 is a bitmask over the five sections, bit 0 Tracks up to bit 4
        // Folder; for example 10, binary 01010, expects Artist Playlist with a count of 2.
        for (int set = 1; set < 32; set++) {
            StringBuilder expected = new StringBuilder();
            for (int i = 0; i < 5; i++) {
                if ((set & (1 << i)) != 0) {
                    expected.append(sections[i]).append(' ');
                }
            }
            assertEquals(expected.toString().trim(), tabs((set & 1) != 0, (set & 2) != 0, (set & 4) != 0,
                    (set & 8) != 0, (set & 16) != 0, Integer.bitCount(set)));
        }
    }

    @Test
    public void durationsShowMinutesAndSeconds() {
        // 5999 ms shows as 00:05, so partial seconds are dropped rather than rounded; from one
        // minute up the minutes lose their leading zero, and 3725000 ms, 1 h 2 min 5 s, shows as
        // 1:2:05.
        assertEquals("00:05", Constant.convertDuration(5999));
        assertEquals("00:59", Constant.convertDuration(59999));
        assertEquals("1:00", Constant.convertDuration(60000));
        assertEquals("1:2:05", Constant.convertDuration(3725000));
    }

    @Test
    public void flatFlingsCountAndSteepOnesDoNot() {
        // Down is at y 100; a release at (200, 120) moves 200 across and 20 down and is taken,
        // while one at (200, 250) moves 150 down and is refused, at the same horizontal speed of
        // 300.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 100, 0);
        MyGestureListener swipes = new MyGestureListener();
        assertTrue(swipes.onFling(down, MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 200, 120, 0), 300, 0));
        assertFalse(swipes.onFling(down, MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 200, 250, 0), 300, 0));
    }

    @Test
    public void longTitlesAndArtistsAreCut() {
        // Twenty-five letters: a title this long is kept whole, while the 26-letter artist is cut
        // to its first 23 letters plus three dots.
        String exact = "abcdefghijklmnopqrstuvwxy";
        ArrayList<song> songs = new ArrayList<>(Arrays.asList(
                new song(1, "/a", exact, exact + "z", 1000, "A", 1, null, 1)));
        assertEquals(exact, Constant.titlesize(songs, 0));
        assertEquals("abcdefghijklmnopqrstuvw...", Constant.artistsize(songs, 0));
    }
}
