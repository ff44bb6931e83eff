package com.mp3.music.player.download;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;

import com.android.providers.media.MediaLibraryProvider;
import com.mp3.music.player.download.assistivetouch.holder.MyViewHolder;
import com.mp3.music.player.download.assistivetouch.instance.WindowManagerInstance;
import com.mp3.music.player.download.assistivetouch.view.EasyTouchView;
import com.mp3.music.player.download.assistivetouch.view.MutiTaskMainView;
import com.mp3.music.player.download.fragment.TracksFragment;
import com.mp3.music.player.download.notification.NotificationService;
import com.mp3.music.player.download.ui.MainActivity;
import com.mp3.music.player.download.ui.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * The host's part, shared by the start command and the tests: the device's media library on a
 * folder of .wav files, the durations Robolectric's MediaPlayer is to report, the permissions a
 * person grants, then the app from SplashActivity into the MainActivity it opens.
 */
public final class AppHost {

    private static ServiceController<NotificationService> service;
    private static ActivityController<MainActivity> mainScreen;

    private AppHost() {
    }

    public static MainActivity start(File musicDir) {
        resetStatics();
        service = null;
        ShadowChoreographer.setPaused(true);
        System.setProperty("music.dir", musicDir.getAbsolutePath());
        Robolectric.setupContentProvider(MediaLibraryProvider.class, "media");
        Application app = RuntimeEnvironment.getApplication();
        try (Cursor rows = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_data", "duration"}, null, null, null)) {
            while (rows.moveToNext()) {
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(rows.getString(0)),
                        new ShadowMediaPlayer.MediaInfo((int) rows.getLong(1), 0));
            }
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent main = shadowOf(splash).getNextStartedActivity();
        mainScreen = Robolectric.buildActivity(MainActivity.class, main).setup();
        idle();
        return mainScreen.get();
    }

    /**
     * The person leaves the app: its main screen is closed, as Back does.
     */
    public static void leave() {
        mainScreen.pause().stop().destroy();
        idle();
    }

    /**
     * Runs the services the app has started since the last call, as the system would, through one
     * NotificationService.
     */
    public static void runServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (service == null) {
                service = Robolectric.buildService(NotificationService.class).create();
            }
            service.withIntent(intent).startCommand(0, 1);
        }
    }

    /**
     * Lets a frame's worth of time pass. Frames are drawn only then: the player's turning image and
     * the equalizer bars never stop asking for frames, and Robolectric's unpaused choreographer
     * would move the clock on for each of them without end.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * The app keeps its player, queues, screens' views and floating views in statics; each run,
     * as a new process, starts without them.
     */
    static void resetStatics() {
        MainActivity.mp = null;
        MainActivity.queue.clear();
        MainActivity.moreplaynext.clear();
        MainActivity.imageView = null;
        TracksFragment.customAdapter = null;
        MutiTaskMainView.status_bar_play = null;
        MutiTaskMainView.status_bar_album_art = null;
        MutiTaskMainView.status_bar_track_name = null;
        MutiTaskMainView.status_bar_artist_name = null;
        MutiTaskMainView.mEqualizerView = null;
        EasyTouchView.isAlive = false;
        setStatic(MyViewHolder.class, "easyTouchView");
        setStatic(MyViewHolder.class, "mutiTaskMainView");
        setStatic(WindowManagerInstance.class, "windowManager");
    }

    private static void setStatic(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Writes a WAV of silence (8 kHz, 8 bit, mono) with LIST/INFO tags for those given.
     */
    public static File wav(File dir, String name, String title, String artist, String album, int seconds)
            throws IOException {
        ByteArrayOutputStream info = new ByteArrayOutputStream();
        info.write("INFO".getBytes(StandardCharsets.US_ASCII));
        tag(info, "INAM", title);
        tag(info, "IART", artist);
        tag(info, "IPRD", album);
        int data = 8000 * seconds;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("RIFF".getBytes(StandardCharsets.US_ASCII));
        int32(out, 4 + 24 + (info.size() > 4 ? 8 + info.size() : 0) + 8 + data);
        out.write("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        int32(out, 16);
        out.write(new byte[]{1, 0, 1, 0});
        int32(out, 8000);
        int32(out, 8000);
        out.write(new byte[]{1, 0, 8, 0});
        if (info.size() > 4) {
            out.write("LIST".getBytes(StandardCharsets.US_ASCII));
            int32(out, info.size());
            info.writeTo(out);
        }
        out.write("data".getBytes(StandardCharsets.US_ASCII));
        int32(out, data);
        byte[] silence = new byte[data];
        java.util.Arrays.fill(silence, (byte) 128);
        out.write(silence);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream stream = new FileOutputStream(file)) {
            out.writeTo(stream);
        }
        return file;
    }

    private static void tag(ByteArrayOutputStream out, String id, String value) throws IOException {
        if (value == null) {
            return;
        }
        byte[] text = (value + "\0").getBytes(StandardCharsets.UTF_8);
        out.write(id.getBytes(StandardCharsets.US_ASCII));
        int32(out, text.length);
        out.write(text);
        if (text.length % 2 == 1) {
            out.write(0);
        }
    }

    private static void int32(ByteArrayOutputStream out, int value) {
        out.write(value);
        out.write(value >> 8);
        out.write(value >> 16);
        out.write(value >> 24);
    }
}
