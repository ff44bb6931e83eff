/*
 * Drives the floating button and its panel through the app's screens. The first test goes from the
 * main screen to settings and then to the home-screen button screen, turns the switch on against a
 * missing and then a granted overlay permission, picks a colour and checks it reaches the
 * preference, the panel and the button, then switches the button off and on again. The second test
 * starts with the switch saved on, plays the first track, opens the panel from the button, uses
 * its play and next controls, drags its bar to open the main screen, and closes it with a touch.
 */
package com.mp3.music.player.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import com.mp3.music.player.download.assistivetouch.view.EasyTouchView;
import com.mp3.music.player.download.assistivetouch.view.MutiTaskMainView;
import com.mp3.music.player.download.ui.Activity_setting;
import com.mp3.music.player.download.ui.Home_screen_button_Activity;
import com.mp3.music.player.download.ui.MainActivity;
import com.mp3.music.player.download.util.Constant;
import com.mp3.music.player.download.util.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;

/**
 * The floating button, its colour, and its panel.
 */
public class FloatingTest extends AppTest {

    /**
     * Null means no floating button is currently added to the window manager.
     */
    private EasyTouchView button() {
        for (View view : windowViews()) {
            if (view instanceof EasyTouchView) {
                return (EasyTouchView) view;
            }
        }
        return null;
    }

    private MutiTaskMainView panel() {
        for (View view : windowViews()) {
            if (view instanceof MutiTaskMainView) {
                return (MutiTaskMainView) view;
            }
        }
        return null;
    }

    @Test
    public void homeControlSwitchesButtonAndPaintsColour() {
        click(main.findViewById(R.id.btn_setting));
        Activity_setting settings = follow(main, Activity_setting.class);
        click(settings.findViewById(R.id.tv_home_control));
        // Built by hand rather than through follow so the controller stays at hand for the pause
        // and resume below.
        ActivityController<Home_screen_button_Activity> homeScreen = Robolectric.buildActivity(
                Home_screen_button_Activity.class, shadowOf(settings).getNextStartedActivity()).setup();
        Home_screen_button_Activity home = homeScreen.get();
        Switch toggle = home.findViewById(R.id.open_easytouch);
        // Off at first, since getswitch defaults to false.
        assertFalse(toggle.isChecked());
        // Before overlays are allowed, turning the switch on shows the permission prompt and adds
        // no button.
        click(toggle);
        android.support.v7.app.AlertDialog prompt = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(prompt.getWindow().getDecorView()).contains("Overlay Permission"));
        assertEquals(null, button());

        // The positive button starts the system screen. The test then allows overlays and returns
        // a cancelled result, as Back from there would, with the screen paused around it, so the
        // check sees the permission whether it runs on the result or on resume.
        click(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        ShadowSettings.setCanDrawOverlays(true);
        homeScreen.pause();
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        homeScreen.resume();
        AppHost.idle();
        assertTrue(toggle.isChecked());
        assertTrue(EasyTouchView.isAlive);
        assertTrue(button() != null);
        assertTrue(PrefUtils.getswitch(home));

        click(home.findViewById(R.id.tv_change_color));
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The picker's swatches are found as the first view group with exactly 12 children; index
        // 3 is the fourth colour.
        ViewGroup swatches = withChildren(picker.getWindow().getDecorView(), 12);
        click(swatches.getChildAt(3));
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        int colour = PrefUtils.getbarcolor(home);
        // The saved colour must equal the chosen swatch's fill and must also be applied to the
        // panel and the button.
        assertEquals(((GradientDrawable) swatches.getChildAt(3).getBackground()).getColor().getDefaultColor(), colour);
        assertEquals(colour, ((ColorDrawable) MutiTaskMainView.relativelaout_view.getBackground()).getColor());
        assertEquals(colour, ((GradientDrawable) EasyTouchView.easy_touch_lay.getBackground()).getColor().getDefaultColor());

        // Turning the switch off removes the button, and the pause and resume that follow check
        // that resuming does not add it back.
        click(toggle);
        assertFalse(EasyTouchView.isAlive);
        assertEquals(null, button());
        homeScreen.pause().resume();
        assertEquals("switched off stays off", null, button());
        click(toggle);
        assertTrue(button() != null);
    }

    /**
     * Pre-order search that returns the first ViewGroup with exactly count children, or null.
     */
    private static ViewGroup withChildren(View view, int count) {
        if (!(view instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) view;
        if (group.getChildCount() == count) {
            return group;
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            ViewGroup found = withChildren(group.getChildAt(i), count);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The event has no meta state and is recycled after dispatch.
     */
    private void touch(View view, int action, float x, float y, long downTime, long time) {
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void panelShowsSongDrivesPlaybackAndCloses() {
        ShadowSettings.setCanDrawOverlays(true);
        // With the switch saved on and overlays allowed, a second start behaves like a relaunch of
        // the app.
        PrefUtils.setswitch(main, true);
        main = AppHost.start(music);
        assertTrue("the start brings the button back", button() != null);
        // Taps the first track row, which starts Alpha.
        tapRow((RecyclerView) main.findViewById(R.id.recycleview_track), 0, R.id.ll_main);

        // Clicking the button swaps it for the panel.
        click(button());
        assertEquals(null, button());
        assertEquals("Alpha", MutiTaskMainView.status_bar_track_name.getText().toString());
        assertEquals("Ann", MutiTaskMainView.status_bar_artist_name.getText().toString());
        View panel = panel();
        // Alpha is already playing, so the first click pauses it and the second resumes it.
        click(panel.findViewById(R.id.status_bar_play));
        assertFalse(MainActivity.mp.isPlaying());
        click(panel.findViewById(R.id.status_bar_play));
        assertTrue(MainActivity.mp.isPlaying());
        // The old player is kept so the test can check that next released it: release leaves a
        // ShadowMediaPlayer in the END state.
        MediaPlayer alpha = MainActivity.mp;
        click(panel.findViewById(R.id.status_bar_next));
        assertEquals("Bravo", Constant.getcurrentsong(main).getTitle());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(alpha).getState());
        assertEquals("Bravo", MutiTaskMainView.status_bar_track_name.getText().toString());

        View bar = panel.findViewById(R.id.bar_relative_lay);
        // A drag across the bar from x 10 to x 300 over 60 ms, all sharing the same down time,
        // opens MainActivity and brings the button back.
        long start = SystemClock.uptimeMillis();
        touch(bar, MotionEvent.ACTION_DOWN, 10, 200, start, start);
        touch(bar, MotionEvent.ACTION_MOVE, 150, 205, start, start + 30);
        touch(bar, MotionEvent.ACTION_UP, 300, 210, start, start + 60);
        AppHost.idle();
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(button() != null);

        click(button());
        // A touch at the panel's top-left corner closes it and brings the button back.
        touch(panel(), MotionEvent.ACTION_DOWN, 1, 1, start, start);
        AppHost.idle();
        assertEquals(null, panel());
        assertTrue(button() != null);
    }
}
