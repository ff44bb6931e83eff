/*
 * Abstract base for the app tests. Before each test it writes three silent WAVs into a fresh
 * temporary folder and starts the app through AppHost, leaving the MainActivity in main. Its
 * helpers act as a person would: selecting tabs, clicking views, tapping list rows, picking popup
 * menu items and playlist rows, and following started activities, each one followed by
 * AppHost.idle so the resulting frame runs. Lookups read the views Robolectric's window manager
 * holds and walk view trees with find and texts, while the other helpers move the main looper's
 * clock, switch the write-settings app-op and check share intents.
 */
package com.mp3.music.player.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mp3.music.player.download.ui.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.time.Duration;
import java.util.List;

/**
 * Starts the app from SplashActivity on three songs: Rock/a.wav "Alpha" by Ann (album One, 3 s),
 * Rock/b.wav "Bravo" by Ben (One, 2 s) and Jazz/c.wav "Charlie" by Ann (Two, 4 s); and taps
 * through it as a person would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * The rule makes a new folder for each test and deletes it afterwards, so no files carry over
     * between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected File music;
    protected MainActivity main;

    @Before
    public void startApp() throws Exception {
        music = folder.newFolder("music");
        // Two songs share the folder Rock and the album One, and Ann sings two songs, so folder,
        // album and artist each group more than one song somewhere.
        AppHost.wav(new File(music, "Rock"), "a.wav", "Alpha", "Ann", "One", 3);
        AppHost.wav(new File(music, "Rock"), "b.wav", "Bravo", "Ben", "One", 2);
        AppHost.wav(new File(music, "Jazz"), "c.wav", "Charlie", "Ann", "Two", 4);
        // AppHost.start clears the app's statics first, so each test begins as a new process
        // would.
        main = AppHost.start(music);
    }

    /**
     * Lets the given time pass on the clock, running what falls due.
     */
    protected void pass(long millis) {
        // Unlike AppHost.idle's fixed 20 ms, this moves the clock by any amount and runs every
        // task that falls due on the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected void selectTab(String title) {
        for (int i = 0; i < MainActivity.tabLayout.getTabCount(); i++) {
            // Matches the exact tab title; when nothing matches, the AssertionError names the
            // missing tab.
            if (MainActivity.tabLayout.getTabAt(i).getText().toString().equals(title)) {
                MainActivity.tabLayout.getTabAt(i).select();
                // Idling after select lets the page switch and its frame run before the test looks
                // at the screen.
                AppHost.idle();
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    protected void click(View view) {
        view.performClick();
        AppHost.idle();
    }

    protected void tapRow(RecyclerView list, int position, int viewId) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, and that
        // leads to a NullPointerException here, so the row has to be on screen.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // A viewId of 0 taps the whole row rather than a view inside it.
        click(viewId == 0 ? row : row.findViewById(viewId));
    }

    protected String texts(View view) {
        if (view instanceof TextView) {
            // Each text is followed by one space, so a row holding "Alpha" and "Ann" gives "Alpha
            // Ann ", which rowText trims. Hidden views are not skipped, and an empty TextView adds
            // a lone space.
            return ((TextView) view).getText() + " ";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    protected String rowText(RecyclerView list, int position) {
        return texts(list.findViewHolderForAdapterPosition(position).itemView).trim();
    }

    /**
     * Picks an item of the popup menu shown last.
     */
    protected void pickMenuItem(int itemId) {
        ListView menu = null;
        // When several windows hold a ListView, the last one in windowViews wins.
        for (View view : windowViews()) {
            ListView found = find(view, ListView.class);
            if (found != null) {
                menu = found;
            }
        }
        // If no window held a ListView, menu is still null and this line throws
        // NullPointerException.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == itemId) {
                menu.performItemClick(null, i, menu.getAdapter().getItemId(i));
                AppHost.idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + itemId);
    }

    /**
     * Taps a row of the playlist dialog shown last; a name given is typed into the new playlist's
     * prompt and confirmed.
     */
    protected void pickPlaylist(int playlistRow, String newName) {
        // The idle that follows lets the dialog's list lay out its rows, since tapRow needs them
        // bound.
        RecyclerView names = ShadowDialog.getLatestDialog().findViewById(R.id.rv_Playlist_dialog);
        AppHost.idle();
        tapRow(names, playlistRow, R.id.tv_playlist_row);
        if (newName != null) {
            // Tapping the row opened a new prompt, which is now the latest dialog.
            android.support.v7.app.AlertDialog prompt = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
            find(prompt.getWindow().getDecorView(), EditText.class).setText(newName);
            click(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        }
    }

    /**
     * Checks that a send intent shares the given file, readable by the app that receives it.
     */
    protected void assertSharesFile(Intent send, File file) {
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content Uri with the read grant flag is what lets the receiving app open the file; the
        // query then checks that the provider reports the file's own name and byte size.
        assertEquals("content", stream.getScheme());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (Cursor shared = main.getContentResolver().query(stream, null, null, null, null)) {
            assertTrue(shared.moveToFirst());
            assertEquals(file.getName(), shared.getString(shared.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(file.length(), shared.getLong(shared.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    /**
     * Takes the right to change system settings away from the app, or gives it back.
     */
    protected void denyWriteSettings(boolean deny) {
        // MODE_ERRORED denies the operation and MODE_ALLOWED restores it, for this process's uid
        // and package.
        shadowOf((AppOpsManager) main.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), main.getPackageName(), deny ? AppOpsManager.MODE_ERRORED : AppOpsManager.MODE_ALLOWED);
    }

    protected List<View> windowViews() {
        WindowManager windowManager = (WindowManager) main.getSystemService(Activity.WINDOW_SERVICE);
        // The shadow's list holds every view added to the window manager, including floating
        // views, dialogs and popups.
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * match, or null when there is none.
     */
    protected static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Follows the activity the given one started last.
     */
    protected <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Intents for other activities are taken off the queue and dropped; if none matches, the
        // next call returns null and getComponent throws NullPointerException.
        while (!intent.getComponent().getClassName().equals(type.getName())) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        // setup runs the activity through create, start and resume before it is returned.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        AppHost.idle();
        return activity;
    }
}
