/*
 * Walks the settings screen reached from the main screen's settings button. It folds the settings
 * sections, chooses the album view, picks a background theme and switches main-screen sections on
 * or off. Choices are checked through PrefUtils and through the screens that read them. These
 * include the static MainActivity tab layout, adapter and ll_main background. Screens are reached
 * through follow, and the last two tests return to or restart MainActivity before checking the
 * main screen.
 */
package com.mp3.music.player.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.mp3.music.player.download.fragment.AlbumFragment;
import com.mp3.music.player.download.fragment.PlaylistFragment;
import com.mp3.music.player.download.fragment.TracksFragment;
import com.mp3.music.player.download.ui.Activity_custome_main;
import com.mp3.music.player.download.ui.Activity_setting;
import com.mp3.music.player.download.ui.Activity_theme;
import com.mp3.music.player.download.ui.MainActivity;
import com.mp3.music.player.download.ui.PlaySongActivity;
import com.mp3.music.player.download.util.Constant;
import com.mp3.music.player.download.util.PrefUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The settings screen, the theme and the main screen's sections.
 */
public class SettingsTest extends AppTest {

    private Activity_setting openSettings() {
        click(main.findViewById(R.id.btn_setting));
        return follow(main, Activity_setting.class);
    }

    /**
     * Resource id that the view's background drawable was created from, as recorded by
     * Robolectric's drawable shadow.
     */
    private int backgroundRes(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void sectionsFoldAndAlbumViewIsChosen() {
        Activity_setting settings = openSettings();
        View general = settings.findViewById(R.id.general_child_lay);
        View advance = settings.findViewById(R.id.advance_child_lay);
        // General starts open and toggles shut then open again; Advance starts folded and opens.
        click(settings.findViewById(R.id.general_lay));
        assertEquals(View.GONE, general.getVisibility());
        click(settings.findViewById(R.id.general_lay));
        assertEquals(View.VISIBLE, general.getVisibility());
        click(settings.findViewById(R.id.advance_lay));
        assertEquals(View.VISIBLE, advance.getVisibility());

        TextView albumView = settings.findViewById(R.id.tv_album_view);
        assertEquals("Album View Type - GRID VIEW", albumView.getText().toString());
        click(albumView);
        Dialog choice = ShadowDialog.getLatestDialog();
        // The album-view dialog's list button saves LIST, and the label changes at once.
        click(choice.findViewById(R.id.btn_list));
        assertEquals("LIST", PrefUtils.getalbumview(settings));
        assertEquals("Album View Type - LIST VIEW", albumView.getText().toString());
    }

    @Test
    public void pickedThemeIsSavedAndShown() {
        Activity_setting settings = openSettings();
        click(settings.findViewById(R.id.tv_change_theme));
        Activity_theme theme = follow(settings, Activity_theme.class);
        // Theme row 2 maps to the bg2 drawable; applying it saves it and repaints the main and
        // current settings screens, and a newly opened settings screen uses it too.
        tapRow((RecyclerView) theme.findViewById(R.id.theme_recycler), 2, R.id.theme_apply);
        assertEquals(R.drawable.bg2, PrefUtils.getbgthemePos(theme).intValue());
        assertEquals(R.drawable.bg2, backgroundRes(MainActivity.ll_main));
        assertEquals(R.drawable.bg2, backgroundRes(settings.findViewById(R.id.setting_lay)));
        Activity_setting again = openSettings();
        assertEquals(R.drawable.bg2, backgroundRes(again.findViewById(R.id.setting_lay)));
    }

    private Activity_custome_main openCustomise() {
        Activity_setting settings = openSettings();
        click(settings.findViewById(R.id.tv_custome_main));
        return follow(settings, Activity_custome_main.class);
    }

    @Test
    public void sectionsSwitchedOffLeaveTheMainScreen() {
        Activity_custome_main custom = openCustomise();
        // Artist and Folder are switched off while Album stays on, so three sections remain.
        click(custom.findViewById(R.id.sw_artist));
        click(custom.findViewById(R.id.sw_folder));
        assertTrue(((Switch) custom.findViewById(R.id.sw_album)).isChecked());
        click(custom.findViewById(R.id.btn_custome_back));
        Activity_setting back = follow(custom, Activity_setting.class);
        click(back.findViewById(R.id.btn_setting_back));
        main = follow(back, MainActivity.class);

        // The rebuilt main screen shows the three remaining sections in their usual order, each
        // tab backed by its matching fragment.
        assertEquals(3, MainActivity.tabLayout.getTabCount());
        assertEquals("Tracks", MainActivity.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Album", MainActivity.tabLayout.getTabAt(1).getText().toString());
        assertEquals("Playlist", MainActivity.tabLayout.getTabAt(2).getText().toString());
        assertTrue(MainActivity.adapter.getItem(0) instanceof TracksFragment);
        assertTrue(MainActivity.adapter.getItem(1) instanceof AlbumFragment);
        assertTrue(MainActivity.adapter.getItem(2) instanceof PlaylistFragment);
    }

    @Test
    public void withTracksOffASongPlaysFromTheArtistTab() {
        // With Tracks off, the app is restarted so the main screen is built without it.
        click(openCustomise().findViewById(R.id.sw_track));
        main = AppHost.start(music);
        selectTab("Artist");
        tapRow((RecyclerView) main.findViewById(R.id.artist_recycleview), 0, R.id.ll_all_artist);
        // Row 1 of Ann's list is Alpha.
        tapRow((RecyclerView) main.findViewById(R.id.artist_wise_list), 1, R.id.ll_main);
        PlaySongActivity player = follow(main, PlaySongActivity.class);
        pass(200);
        assertEquals("Alpha", ((TextView) player.findViewById(R.id.tv_currentsongtitle)).getText().toString());
        click(player.findViewById(R.id.btn_play));
        assertFalse(MainActivity.mp.isPlaying());
        // Ann's list has Charlie at row 0, so next from Alpha at row 1 goes back to the start of
        // that list.
        click(player.findViewById(R.id.btn_next));
        assertEquals("next wraps within the artist's songs", "Charlie", Constant.getcurrentsong(main).getTitle());
    }
}
