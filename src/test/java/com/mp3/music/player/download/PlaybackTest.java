package com.mp3.music.player.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mp3.music.player.download.ui.MainActivity;
import com.mp3.music.player.download.ui.PlaySongActivity;
import com.mp3.music.player.download.util.Constant;
import com.mp3.music.player.download.util.PrefUtils;

import org.junit.Test;

/**
 * Jobs 2 and 3: a tapped song plays on the player screen, whose controls drive playback.
 */
public class PlaybackTest extends AppTest {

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
        pass(1000);
        assertEquals("0:01", text(player, R.id.tv_starttime));
        int progress = ((SeekBar) player.findViewById(R.id.SongSeekBar)).getProgress();
        assertTrue("progress " + progress, progress >= 55 && progress <= 65);
    }

    @Test
    public void controlsPauseSkipSeekAndRepeat() {
        PlaySongActivity player = openPlayer(2);
        click(player.findViewById(R.id.btn_play));
        assertFalse(MainActivity.mp.isPlaying());
        click(player.findViewById(R.id.btn_play));
        assertTrue(MainActivity.mp.isPlaying());

        click(player.findViewById(R.id.btn_next));
        assertEquals("next wraps to the first song", "Alpha", playing());
        click(player.findViewById(R.id.btn_previous));
        assertEquals("previous stays on the first song", "Alpha", playing());
        click(player.findViewById(R.id.btn_next));
        assertEquals("Bravo", playing());
        click(player.findViewById(R.id.btn_previous));
        assertEquals("Alpha", playing());

        SeekBar bar = player.findViewById(R.id.SongSeekBar);
        bar.setProgress(50);
        player.onStopTrackingTouch(bar);
        pass(20);
        assertEquals(1520, MainActivity.mp.getCurrentPosition(), 30);

        click(player.findViewById(R.id.btn_repeat));
        assertTrue(PrefUtils.getrepeat(player));
        pass(1600);
        assertEquals("repeat plays the same song again", "Alpha", playing());
        click(player.findViewById(R.id.btn_repeat));
        pass(3100);
        assertEquals("at its end the next song plays", "Bravo", playing());
    }

    @Test
    public void lastSongWrapsToFirstAtItsEnd() {
        openPlayer(2);
        pass(4100);
        assertEquals("Alpha", playing());
        assertTrue(MainActivity.mp.isPlaying());
    }
}
