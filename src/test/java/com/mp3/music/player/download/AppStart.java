/*
 * Runs the app as a JUnit test under Robolectric, with native graphics and a 400 by 720 dp screen
 * so that real pixels get drawn. It passes the folder named by the music.dir system property to
 * AppHost.start, prints the tab titles and the visible texts of the current pager page, then draws
 * the window into a bitmap and writes it as a PNG. print walks the view tree and hands each list
 * row to collect, which gathers that row's non-empty texts so they print on one line.
 */
package com.mp3.music.player.download;

import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mp3.music.player.download.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (see README): starts the app from SplashActivity on the folder given as
 * -Dmusic.dir, prints what the main screen shows and writes its picture to
 * target/main-screen.png. It is the host's part, not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h720dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Null when -D was not given; the assert then stops the run with the message.
        String dir = System.getProperty("music.dir");
        assertNotNull("give the music folder as -Dmusic.dir=<folder>", dir);
        MainActivity main = AppHost.start(new File(dir));

        StringBuilder tabs = new StringBuilder("Tabs:");
        for (int i = 0; i < MainActivity.tabLayout.getTabCount(); i++) {
            tabs.append(" [").append(MainActivity.tabLayout.getTabAt(i).getText()).append(']');
        }
        System.out.println(tabs);
        // Takes the pager child whose index equals the current item as the page being shown.
        View page = MainActivity.viewPager.getChildAt(MainActivity.viewPager.getCurrentItem());
        print(page);

        View screen = main.getWindow().getDecorView();
        // Sized to the laid-out decor view; a zero width or height would make createBitmap throw
        // IllegalArgumentException.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, and the target folder must already exist
        // or FileOutputStream throws FileNotFoundException.
        File file = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
    }

    /**
     * Each row of a shown list on a line of its own, and any other shown text.
     */
    private static void print(View view) {
        // A view that is not VISIBLE is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Tested before ViewGroup because a RecyclerView is one; only rows currently attached as
        // children are printed, so rows scrolled out of view never appear.
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                List<String> texts = new ArrayList<>();
                collect(list.getChildAt(i), texts);
                System.out.println("  " + String.join(" | ", texts));
            }
        } else if (view instanceof TextView) {
            // Prints even empty text here, unlike collect.
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out so a row joins as "Alpha | Ann" rather than with blank entries
        // in between.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
