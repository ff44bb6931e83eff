/*
 * Checks the start screen, the search box and the status-bar notification against the activity
 * `main` that AppTest prepares over a three-track library (Alpha, Bravo, Charlie). Results are
 * read both from views and from the app's static state: MainActivity.tabLayout, the shared player
 * MainActivity.mp and Constant.getcurrentsong. The notification tests keep a fixed order. They
 * trigger an action, call AppHost.runServices, then read notification 101 again from the shadow
 * NotificationManager and inflate its content view to reach the buttons.
 */
package com.mp3.music.player.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mp3.music.player.download.notification.NotificationService;
import com.mp3.music.player.download.ui.MainActivity;
import com.mp3.music.player.download.util.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start, search and the notification.
 */
public class StartTest extends AppTest {

    @Test
    public void startShowsTabsAndSortedTracks() {
        StringBuilder tabs = new StringBuilder();
        for (int i = 0; i < MainActivity.tabLayout.getTabCount(); i++) {
            tabs.append(MainActivity.tabLayout.getTabAt(i).getText()).append(' ');
        }
        // Each label is followed by a space, so the expected string ends in one; the tab order is
        // part of the check.
        assertEquals("Tracks Artist Album Playlist Folder ", tabs.toString());
        RecyclerView tracks = main.findViewById(R.id.recycleview_track);
        assertEquals(3, tracks.getAdapter().getItemCount());
        // Alpha at row 0 and Charlie at row 2 of three rows shows the list is sorted by title; a
        // row reads title, artist, then the duration as mm:ss.
        assertEquals("Alpha Ann 00:03", rowText(tracks, 0));
        assertEquals("Charlie Ann 00:04", rowText(tracks, 2));
        assertEquals(View.GONE, main.findViewById(R.id.not_found).getVisibility());
        // Starting up selects the first track as current without a tap.
        assertEquals("Alpha", Constant.getcurrentsong(main).getTitle());
    }

    @Test
    public void emptyLibraryShowsNotFound() throws Exception {
        // Replaces the shared activity with one started over a new empty folder, so the library
        // has no tracks.
        main = AppHost.start(folder.newFolder("empty"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.not_found).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.recycleview_track).getVisibility());
    }

    @Test
    public void searchNarrowsByTitlePrefixAndPlaysTap() throws Exception {
        EditText search = main.findViewById(R.id.et_search);
        RecyclerView found = main.findViewById(R.id.search_list);
        assertEquals(View.GONE, found.getVisibility());
        // Lowercase "b" still finds Bravo, and "CH" below finds only Charlie, so the title-prefix
        // match ignores case.
        search.setText("b");
        waitForFilter(found, 1);
        assertEquals(View.VISIBLE, found.getVisibility());
        assertEquals("Bravo Ben 00:02", rowText(found, 0));
        // An empty query lets the adapter count return to all 3 tracks, yet the result list is
        // hidden again.
        search.setText("");
        waitForFilter(found, 3);
        assertEquals(View.GONE, found.getVisibility());
        search.setText("CH");
        waitForFilter(found, 1);
        tapRow(found, 0, R.id.ll_main);
        assertTrue(MainActivity.mp.isPlaying());
        assertEquals("Charlie", Constant.getcurrentsong(main).getTitle());
    }

    /**
     * Filtering finishes asynchronously, so this polls up to 100 times with 10 ms sleeps, about
     * one second, running queued work between polls.
     */
    private void waitForFilter(RecyclerView list, int count) throws InterruptedException {
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() != count; i++) {
            Thread.sleep(10);
            AppHost.idle();
        }
        // One more pass runs whatever the final filter result queued before the caller checks
        // visibility.
        AppHost.idle();
        // On timeout this fails and shows the count actually reached.
        assertEquals(count, list.getAdapter().getItemCount());
    }

    @Test
    public void notificationShowsSongAndDrivesPlayback() {
        RecyclerView tracks = main.findViewById(R.id.recycleview_track);
        tapRow(tracks, 0, R.id.ll_main);
        AppHost.runServices();
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(101);
        // Applying the notification's RemoteViews into a FrameLayout parent yields real views
        // whose buttons can be clicked.
        View shown = notification.contentView.apply(main.getApplicationContext(), new FrameLayout(main));
        assertEquals("Alpha", ((TextView) shown.findViewById(R.id.status_bar_track_name)).getText().toString());

        // The player is kept so the test can check that next moves it to the END state, which a
        // released player reaches.
        MediaPlayer alpha = MainActivity.mp;
        click(shown.findViewById(R.id.status_bar_next));
        AppHost.runServices();
        assertEquals("Bravo", Constant.getcurrentsong(main).getTitle());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(alpha).getState());
        // The notification is read and inflated again after next, because the earlier view still
        // shows the old content.
        shown = shadowOf(manager).getNotification(101).contentView.apply(main.getApplicationContext(), new FrameLayout(main));
        click(shown.findViewById(R.id.status_bar_play));
        AppHost.runServices();
        // Bravo was playing, so the play button pauses it.
        assertFalse(MainActivity.mp.isPlaying());
        click(shown.findViewById(R.id.status_bar_prev));
        AppHost.runServices();
        assertEquals("Alpha", Constant.getcurrentsong(main).getTitle());
        // Prev returns to Alpha and starts playback even though the player was paused.
        assertTrue(MainActivity.mp.isPlaying());
        click(shown.findViewById(R.id.status_bar_collapse));
        AppHost.runServices();
        // Collapse leaves the manager with no notifications.
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void notificationButtonsWorkWithoutTheScreens() {
        // Clears the app's static state, so the service acts as if no screen had set up the player
        // or the current song.
        AppHost.resetStatics();
        Intent next = new Intent(main, NotificationService.class).setAction("com.example.customnotification.action.next");
        // The action string is sent straight to the service; starting from the default first
        // track, next gives Bravo and plays it at once.
        Robolectric.buildService(NotificationService.class, next).create().startCommand(0, 1);
        assertTrue(MainActivity.mp.isPlaying());
        AppHost.runServices();
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        View shown = shadowOf(manager).getNotification(101).contentView.apply(main.getApplicationContext(), new FrameLayout(main));
        assertEquals("Bravo", ((TextView) shown.findViewById(R.id.status_bar_track_name)).getText().toString());
        click(shown.findViewById(R.id.status_bar_play));
        AppHost.runServices();
        assertFalse(MainActivity.mp.isPlaying());
        shown = shadowOf(manager).getNotification(101).contentView.apply(main.getApplicationContext(), new FrameLayout(main));
        // Once paused, the button shows the play-arrow icon, checked through the resource id its
        // drawable was created from.
        assertEquals(R.drawable.ic_play_arrow_black_24dp,
                shadowOf(((ImageView) shown.findViewById(R.id.status_bar_play)).getDrawable()).getCreatedFromResId());
    }
}
