/*
 * Exercises the player screen's other controls and its overflow menu: the song-list sheet, share,
 * delete, set as ringtone or alarm, add to playlist and the sleep timer. Each test opens the
 * player on Alpha, the first track, through openPlayer. openPlayer stores the screen in the player
 * field that playerMenu then uses, so it must run first. Results are read from started intents,
 * the playlist table, the system default sounds and the media content provider.
 */
package com.mp3.music.player.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.mp3.music.player.download.database.DBPlaylist;
import com.mp3.music.player.download.ui.Activity_Sleeptimer;
import com.mp3.music.player.download.ui.MainActivity;
import com.mp3.music.player.download.ui.PlaySongActivity;
import com.mp3.music.player.download.util.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/**
 * The player screen's list, delete, share and menu, and the sleep timer.
 */
public class PlayerScreenTest extends AppTest {
    /**
     * Set by openPlayer and read by playerMenu and the tests; it stays null until openPlayer runs.
     */
    private PlaySongActivity player;

    private void openPlayer() {
        tapRow((RecyclerView) main.findViewById(R.id.recycleview_track), 0, R.id.ll_main);
        player = follow(main, PlaySongActivity.class);
    }

    private void playerMenu(int item) {
        click(player.findViewById(R.id.play_more));
        pickMenuItem(item);
    }

    @Test
    public void songListSheetPlaysTappedSong() {
        openPlayer();
        click(player.findViewById(R.id.btn_list));
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.rv_list_dialog);
        // Pending work is run before the sheet's songs are counted.
        AppHost.idle();
        assertEquals(3, list.getAdapter().getItemCount());
        tapRow(list, 2, R.id.ll_main);
        assertEquals("Charlie", Constant.getcurrentsong(main).getTitle());
        assertTrue(MainActivity.mp.isPlaying());
    }

    @Test
    public void deleteAndShareTheCurrentSong() {
        openPlayer();
        click(player.findViewById(R.id.btn_share));
        // Share starts a chooser whose wrapped intent carries Alpha's file, Rock/a.wav.
        Intent chooser = shadowOf(player).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertSharesFile(send, new File(music, "Rock/a.wav"));

        click(player.findViewById(R.id.btn_delete));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(new File(music, "Rock/a.wav").exists());
        // Deleting removes the file, and the stored sorted list drops from three songs to two.
        assertEquals(2, Constant.getsortStoreSonglist(main).size());
        // Captured before follow returns to MainActivity, so the count below belongs to the
        // earlier main screen's adapter.
        RecyclerView firstTracks = main.findViewById(R.id.recycleview_track);
        follow(player, MainActivity.class);
        assertEquals("the first main screen's list keeps its own songs", 3, firstTracks.getAdapter().getItemCount());
    }

    @Test
    public void setAsAsksForTheRightToChangeSettingsFirst() {
        openPlayer();
        // With write-settings denied, both set-as choices send the user to the
        // manage-write-settings screen and leave both defaults unset.
        denyWriteSettings(true);
        playerMenu(R.id.tv_setas);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.asring));
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(player).getNextStartedActivity().getAction());
        playerMenu(R.id.tv_setas);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.asalarm));
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(player).getNextStartedActivity().getAction());
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(main, RingtoneManager.TYPE_RINGTONE));
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(main, RingtoneManager.TYPE_ALARM));
    }

    @Test
    public void menuAddsToPlaylistAndSetsAlarm() {
        openPlayer();
        playerMenu(R.id.tv_add_list);
        // Picker row 0 with a name creates Road, holding the current song.
        pickPlaylist(0, "Road");
        try (Cursor row = new DBPlaylist(main).selectAll("MUSICPLAYER_PLAY", null)) {
            assertTrue(row.moveToFirst());
            assertEquals("Road", row.getString(row.getColumnIndex("MUSIC_PLAYLIST")));
            assertEquals("Alpha", row.getString(row.getColumnIndex("TITLE")));
        }

        playerMenu(R.id.tv_setas);
        Dialog setAs = ShadowDialog.getLatestDialog();
        click(setAs.findViewById(R.id.asalarm));
        Uri alarm = RingtoneManager.getActualDefaultRingtoneUri(main, RingtoneManager.TYPE_ALARM);
        // The id in the alarm URI's last path segment finds the entry written for Alpha: titled
        // AlarmAlpha, marked as an alarm and not as a ringtone.
        try (Cursor row = main.getContentResolver().query(alarm, new String[]{"title", "is_alarm", "is_ringtone"},
                "_id=?", new String[]{alarm.getLastPathSegment()}, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("AlarmAlpha", row.getString(0));
            assertEquals(1, row.getInt(1));
            assertEquals(0, row.getInt(2));
        }
        // Setting a song as the alarm leaves its file in place.
        assertTrue(new File(music, "Rock/a.wav").exists());
    }

    @Test
    public void sleepTimerPausesOnceItsTimeHasPassed() {
        openPlayer();
        playerMenu(R.id.tv_seelp);
        Activity_Sleeptimer timer = follow(player, Activity_Sleeptimer.class);
        ListView times = timer.findViewById(R.id.lv_sleep);
        // Item 1 in the sleep list is five minutes, as the toast confirms.
        shadowOf(times).performItemClick(1);
        assertEquals("Playback stops in 5 minutes", ShadowToast.getTextOfLatestToast());
        // At four minutes the timer has not fired; 61 seconds more puts the clock past five
        // minutes, and idling then runs the pause.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(4));
        AppHost.idle();
        assertTrue(MainActivity.mp.isPlaying());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
        AppHost.idle();
        assertFalse(MainActivity.mp.isPlaying());
    }
}
