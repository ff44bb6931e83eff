/*
 * Checks playback on the player screen against the same three songs: Alpha 3 s, Bravo 2 s and
 * Charlie 4 s. Each case uses pass to reach a song's end, a progress point or a repeat without
 * real waits. Tests start from a row of the Tracks list and follow the launched PlaySongActivity.
 * They then read its text views, the shared MainActivity.mp player and the current song from
 * Constant. The song lengths set the chosen waits.
 */
package com.mp3.music.player.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mp3.music.player.download.assistivetouch.view.MutiTaskMainView;
import com.mp3.music.player.download.ui.MainActivity;
import com.mp3.music.player.download.ui.PlaySongActivity;
import com.mp3.music.player.download.util.Constant;
import com.mp3.music.player.download.util.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * A tapped song plays on the player screen, whose controls drive playback.
 */
public class PlaybackTest extends AppTest {

    /**
     * Rows are 0 Alpha, 1 Bravo and 2 Charlie; the 200 ms pass gives the started song its first
     * moments of playback before any checks.
     */
    private PlaySongActivity openPlayer(int row) {
        RecyclerView tracks = main.findViewById(R.id.recycleview_track);
        tapRow(tracks, row, R.id.ll_main);
        PlaySongActivity player = follow(main, PlaySongActivity.class);
        pass(200);
        return player;
    }

    private String text(PlaySongActivity player, int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    private String playing() {
        return Constant.getcurrentsong(main).getTitle();
    }

    @Test
    public void tappedSongPlaysOnPlayerScreen() {
        PlaySongActivity player = openPlayer(1);
        assertTrue(MainActivity.mp.isPlaying());
        assertEquals("Bravo", text(player, R.id.tv_currentsongtitle));
        assertEquals("Ben", text(player, R.id.tv_currentsongartist));
        assertEquals("00:02", text(player, R.id.tv_endtime));
        // After 200 + 1000 ms of Bravo's 2000 ms, progress should be about 1200/2000 = 60 on the 0
        // to 100 bar, so the band of 55 to 65 absorbs timer steps; the start time shows
        // single-digit minutes, unlike the end time's 00:02.
        pass(1000);
        assertEquals("0:01", text(player, R.id.tv_starttime));
        int progress = ((SeekBar) player.findViewById(R.id.SongSeekBar)).getProgress();
        assertTrue("progress " + progress, progress >= 55 && progress <= 65);
    }

    @Test
    public void closedPlayerScreenStopsUpdating() {
        tapRow((RecyclerView) main.findViewById(R.id.recycleview_track), 2, R.id.ll_main);
        // Built by hand from the started intent so the test holds the controller and can destroy
        // the screen itself.
        ActivityController<PlaySongActivity> screen = Robolectric.buildActivity(PlaySongActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        pass(1000);
        // After destroy, two more seconds of playback must not change the shown start time.
        screen.pause().stop().destroy();
        String shown = text(screen.get(), R.id.tv_starttime);
        pass(2000);
        assertEquals(shown, text(screen.get(), R.id.tv_starttime));
    }

    @Test
    public void unplayableSongLeavesNoPlayerAndSaysSo() {
        PlaySongActivity player = openPlayer(0);
        File bravo = new File(music, "Rock/b.wav");
        assertTrue(bravo.delete());
        // Bravo's file is gone and the shadow player is set to throw for its path, so skipping
        // from Alpha to Bravo fails when the song loads.
        ShadowMediaPlayer.addException(DataSource.toDataSource(bravo.getPath()), new FileNotFoundException(bravo.getPath()));
        // The skip comes from the floating panel's next button, not from the player screen.
        click(MutiTaskMainView.relativeLayout_mutitaskview.findViewById(R.id.status_bar_next));
        assertEquals("Cannot play this song", ShadowToast.getTextOfLatestToast());
        assertNull(MainActivity.mp);
        // With mp now null, releasing the seek bar must not fail, and the screen keeps showing
        // Alpha.
        player.onStopTrackingTouch((SeekBar) player.findViewById(R.id.SongSeekBar));
        pass(100);
        assertEquals("Alpha", text(player, R.id.tv_currentsongtitle));
    }

    @Test
    public void controlsPauseSkipSeekAndRepeat() {
        PlaySongActivity player = openPlayer(2);
        click(player.findViewById(R.id.btn_play));
        assertFalse(MainActivity.mp.isPlaying());
        click(player.findViewById(R.id.btn_play));
        assertTrue(MainActivity.mp.isPlaying());

        // Kept to show that skipping ends Charlie's player.
        MediaPlayer charlie = MainActivity.mp;
        click(player.findViewById(R.id.btn_next));
        // From Charlie, the last row, next wraps to Alpha; previous on Alpha stays on Alpha
        // instead of wrapping back.
        assertEquals("next wraps to the first song", "Alpha", playing());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(charlie).getState());
        click(player.findViewById(R.id.btn_previous));
        assertEquals("previous stays on the first song", "Alpha", playing());
        click(player.findViewById(R.id.btn_next));
        assertEquals("Bravo", playing());
        click(player.findViewById(R.id.btn_previous));
        assertEquals("Alpha", playing());

        SeekBar bar = player.findViewById(R.id.SongSeekBar);
        // Progress 50 on Alpha's 3000 ms is 1500 ms; with 20 ms passed, the position should be
        // near 1520, within 30.
        bar.setProgress(50);
        player.onStopTrackingTouch(bar);
        pass(20);
        assertEquals(1520, MainActivity.mp.getCurrentPosition(), 30);

        click(player.findViewById(R.id.btn_repeat));
        assertTrue(PrefUtils.getrepeat(player));
        // From about 1520 ms, another 1600 ms reaches Alpha's end at 3000 ms, and repeat restarts
        // Alpha.
        pass(1600);
        assertEquals("repeat plays the same song again", "Alpha", playing());
        click(player.findViewById(R.id.btn_repeat));
        // With repeat off, 3100 ms covers the rest of the restarted Alpha, so playback moves to
        // Bravo.
        pass(3100);
        assertEquals("at its end the next song plays", "Bravo", playing());
    }

    @Test
    public void lastSongWrapsToFirstAtItsEnd() {
        openPlayer(2);
        // The 200 ms already passed plus 4100 ms goes beyond Charlie's 4000 ms.
        pass(4100);
        assertEquals("Alpha", playing());
        assertTrue(MainActivity.mp.isPlaying());
    }
}
