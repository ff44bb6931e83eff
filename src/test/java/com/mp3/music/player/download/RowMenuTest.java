/*
 * Covers the overflow menu on Tracks rows: play, play next, add to queue, share, set as ringtone
 * and delete. rowMenu taps a row's more button and picks one item; rows are 0 Alpha, 1 Bravo and 2
 * Charlie. Results are read from what plays next and from the static moreplaynext and queue
 * collections on MainActivity. Started intents, the media provider and the files on disk are
 * checked too.
 */
package com.mp3.music.player.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;

import com.mp3.music.player.download.ui.MainActivity;
import com.mp3.music.player.download.util.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/**
 * The row menu of the song lists.
 */
public class RowMenuTest extends AppTest {

    private void rowMenu(int row, int item) {
        tapRow((RecyclerView) main.findViewById(R.id.recycleview_track), row, R.id.more);
        pickMenuItem(item);
    }

    private String playing() {
        return Constant.getcurrentsong(main).getTitle();
    }

    @Test
    public void playNextAndQueueDecideWhatFollows() {
        // Alpha plays, Charlie is set to play next, and Bravo is queued twice so the duplicate
        // entry can be seen to remain.
        rowMenu(0, R.id.tv_more_play);
        assertEquals("Alpha", playing());
        rowMenu(2, R.id.tv_playnext);
        rowMenu(1, R.id.tv_add_to_Queue);
        rowMenu(1, R.id.tv_add_to_Queue);
        // 3100 ms passes Alpha's 3000 ms; play next comes before the queue and is used up.
        pass(3100);
        assertEquals("play next comes first", "Charlie", playing());
        assertEquals(4000, MainActivity.mp.getDuration());
        assertTrue(MainActivity.moreplaynext.isEmpty());
        // 4100 ms passes Charlie's 4000 ms, so the first queued Bravo plays and its second copy
        // stays queued.
        pass(4100);
        assertEquals("then the queue's head", "Bravo", playing());
        assertEquals(2000, MainActivity.mp.getDuration());
        assertEquals(1, MainActivity.queue.size());
    }

    @Test
    public void shareSendsTheSongsFile() {
        rowMenu(2, R.id.tv_share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertSharesFile(send, new File(music, "Jazz/c.wav"));
    }

    @Test
    public void setAsRingtoneMakesTheSongTheDefault() {
        // While denied, the menu opens the manage-write-settings screen and sets nothing.
        denyWriteSettings(true);
        rowMenu(0, R.id.tv_setas_ring);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        assertNull("nothing is set before the grant",
                RingtoneManager.getActualDefaultRingtoneUri(main, RingtoneManager.TYPE_RINGTONE));
        denyWriteSettings(false);
        rowMenu(0, R.id.tv_setas_ring);
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(main, RingtoneManager.TYPE_RINGTONE);
        // The ringtone URI's id is looked up in the external audio media table, where the entry
        // for Alpha is titled RingAlpha and flagged as a ringtone.
        try (Cursor row = main.getContentResolver().query(ringtone.buildUpon().path("external/audio/media").build(),
                new String[]{"title", "is_ringtone"}, "_id=?", new String[]{ringtone.getLastPathSegment()}, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("RingAlpha", row.getString(0));
            assertEquals(1, row.getInt(1));
        }
        // Setting a ringtone leaves the original file in place.
        assertTrue(new File(music, "Rock/a.wav").exists());
    }

    @Test
    public void deleteRemovesTheSongAndItsFile() {
        // Deleting Bravo, row 1, removes its file and its row, so Charlie moves up to row 1.
        rowMenu(1, R.id.tv_delete);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(new File(music, "Rock/b.wav").exists());
        RecyclerView tracks = main.findViewById(R.id.recycleview_track);
        assertEquals(2, tracks.getAdapter().getItemCount());
        assertEquals(2, Constant.getsortStoreSonglist(main).size());
        assertEquals("Charlie Ann 00:04", rowText(tracks, 1));
    }
}
