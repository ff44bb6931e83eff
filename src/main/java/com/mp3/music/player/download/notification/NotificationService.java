/*
 * Runs a service behind a custom notification whose previous, play/pause, next and close buttons
 * each send an action intent back to this same service. onStartCommand dispatches on that action.
 * The start action creates the channel on API 26+ and posts the notification. Prev, play and next
 * drive the shared player in MainActivity.mp, using the song position saved in PrefUtils and the
 * song list from Constant. playsong replaces that player, then saves the new position and current
 * song before calling Constant.startService. The close action cancels notification 101 and stops
 * the service.
 */
package com.mp3.music.player.download.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.mp3.music.player.download.R;
import com.mp3.music.player.download.adapter.CustomAdapter;
import com.mp3.music.player.download.fragment.TracksFragment;
import com.mp3.music.player.download.model.song;
import com.mp3.music.player.download.ui.MainActivity;
import com.mp3.music.player.download.ui.SplashActivity;
import com.mp3.music.player.download.util.Constant;
import com.mp3.music.player.download.util.PrefUtils;

import java.io.IOException;

import org.slf4j.LoggerFactory;

@SuppressWarnings("ALL")
public class NotificationService extends Service {

    private final String LOG_TAG = "NotificationService";
    Notification status;
    private NotificationManager mManager;
    private NotificationCompat.Builder builder;

    public NotificationService() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The action is read with equals on intent.getAction(), so both the intent and its action
        // must be non-null. An unrecognised action does nothing but return.
        if (intent.getAction().equals("com.example.customnotification.action.startforeground")) {

            // Notification channels exist only from API 26 (O), and notifying on a channel id that
            // was never created fails to show there.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createChannels();
            }

            builder = new NotificationCompat.Builder(getApplicationContext(), ANDROID_CHANNEL_ID);
            showNotification();

        } else if (intent.getAction().equals("com.example.customnotification.action.prev")) {
            // Previous stops at the first entry: position 3 plays 2, and position 0 replays 0.
            Integer pos = PrefUtils.getSongPos(getApplicationContext());
            if (pos > 0) {
                playsong(pos - 1, getApplicationContext());
            } else {
                playsong(0, getApplicationContext());
            }
        } else if (intent.getAction().equals("com.example.customnotification.action.play")) {
            // With a live player, play toggles between pause and start and then calls
            // Constant.startService. With none, it starts the saved position from scratch.
            if (MainActivity.mp != null) {
                if (MainActivity.mp.isPlaying()) {
                    MainActivity.mp.pause();
                } else {
                    MainActivity.mp.start();
                }
                Constant.startService(getApplicationContext());
            } else {
                Integer position = PrefUtils.getSongPos(getApplicationContext());
                playsong(position, getApplicationContext());
            }

        } else if (intent.getAction().equals("com.example.customnotification.action.next")) {
            Integer pos = PrefUtils.getSongPos(getApplicationContext());
            // Next wraps around: in a list of 5, position 3 plays 4 and position 4 plays 0.
            if (pos < Constant.getStoreSonglist(getApplicationContext()).size() - 1) {
                playsong(pos + 1, getApplicationContext());
            } else {
                playsong(0, getApplicationContext());
            }
        } else if (intent.getAction().equals("com.example.customnotification.action.stopforeground")) {
            // Removes notification id 101, the id createNotification posts under, then leaves the
            // foreground state and stops the service.
            getManager().cancel(101);
            stopForeground(true);
            stopSelf();
        }
        // START_REDELIVER_INTENT asks the system to restart the service with the last intent if
        // the process is killed before it finishes.
        return START_REDELIVER_INTENT;
    }

    /**
     * Creates the single channel every notification here is posted on, with default importance,
     * lights and vibration off, and private lockscreen visibility. Creating a channel whose id
     * already exists does not reset the settings a user has changed.
     */
    @SuppressLint("NewApi")
    public void createChannels() {
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel channel;

        channel = new NotificationChannel(ANDROID_CHANNEL_ID, ANDROID_CHANNEL_NAME, importance);
        channel.enableLights(false);
        channel.setVibrationPattern(new long[]{0L});
        channel.enableVibration(false);
        channel.setLightColor(Color.GREEN);
        channel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PRIVATE);
        getManager().createNotificationChannel(channel);

    }

    public static final String ANDROID_CHANNEL_ID = "com.example.notifications.ANDROID";
    public static final String ANDROID_CHANNEL_NAME = "ANDROID CHANNEL";

    /**
     * Fetches the system NotificationManager on first use and caches it in mManager;
     * createNotification fills the same field on its own if it is still null.
     */
    public NotificationManager getManager() {
        if (mManager == null) {
            mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mManager;
    }

    @SuppressLint("NewApi")
    private void showNotification() {

        // Two layouts are filled side by side: the collapsed one (status_bar) and the expanded one
        // (status_bar_expanded), which alone shows the album name.
        RemoteViews views = new RemoteViews(getPackageName(), R.layout.status_bar);
        RemoteViews bigViews = new RemoteViews(getPackageName(), R.layout.status_bar_expanded);

        // Tapping the notification body opens SplashActivity in a fresh task that replaces any
        // existing one.
        Intent notificationIntent = new Intent(this, SplashActivity.class);
        notificationIntent.setAction("com.example.customnotification.action.main");
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Every PendingIntent here uses request code 0 and flags 0. They stay distinct because
        // each intent differs in action or target, and matching PendingIntents compares those.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, 0);

        Intent previousIntent = new Intent(this, NotificationService.class);
        previousIntent.setAction("com.example.customnotification.action.prev");
        PendingIntent ppreviousIntent = PendingIntent.getService(this, 0,
                previousIntent, 0);

        Intent playIntent = new Intent(this, NotificationService.class);
        playIntent.setAction("com.example.customnotification.action.play");
        PendingIntent pplayIntent = PendingIntent.getService(this, 0,
                playIntent, 0);

        Intent nextIntent = new Intent(this, NotificationService.class);
        nextIntent.setAction("com.example.customnotification.action.next");
        PendingIntent pnextIntent = PendingIntent.getService(this, 0,
                nextIntent, 0);

        Intent closeIntent = new Intent(this, NotificationService.class);
        closeIntent.setAction("com.example.customnotification.action.stopforeground");
        PendingIntent pcloseIntent = PendingIntent.getService(this, 0,
                closeIntent, 0);

        // Each button is wired on both layouts, since the system may show either one.
        views.setOnClickPendingIntent(R.id.status_bar_play,
                pplayIntent);
        bigViews.setOnClickPendingIntent(R.id.status_bar_play,
                pplayIntent);

        views.setOnClickPendingIntent(R.id.status_bar_next,
                pnextIntent);
        bigViews.setOnClickPendingIntent(R.id.status_bar_next,
                pnextIntent);

        views.setOnClickPendingIntent(R.id.status_bar_prev,
                ppreviousIntent);
        bigViews.setOnClickPendingIntent(R.id.status_bar_prev,
                ppreviousIntent);

        views.setOnClickPendingIntent(R.id.status_bar_collapse,
                pcloseIntent);
        bigViews.setOnClickPendingIntent(R.id.status_bar_collapse,
                pcloseIntent);

        // The play button shows pause while playing and play otherwise. This also updates
        // MainActivity.imageView and TracksFragment.customAdapter, which exist once the app has
        // started; a service started without them updates the notification alone.
        if (MainActivity.mp != null) {
            if (MainActivity.mp.isPlaying()) {
                if (MainActivity.imageView != null) {
                    MainActivity.imageView.startAnimation(MainActivity.rotateAnimation);
                }
                views.setImageViewResource(R.id.status_bar_play, R.drawable.ic_pause_black_24dp);
                bigViews.setImageViewResource(R.id.status_bar_play, R.drawable.ic_pause_black_24dp);
                if (TracksFragment.customAdapter != null) {
                    TracksFragment.customAdapter.setgif();
                }
            } else {
                if (MainActivity.imageView != null) {
                    MainActivity.imageView.setAnimation(null);
                }
                views.setImageViewResource(R.id.status_bar_play, R.drawable.ic_play_arrow_black_24dp);
                bigViews.setImageViewResource(R.id.status_bar_play, R.drawable.ic_play_arrow_black_24dp);
                if (TracksFragment.customAdapter != null) {
                    TracksFragment.customAdapter.setgif();
                }
            }
        }

        // Song details are filled and the notification posted only when this flag is false;
        // otherwise the method returns without posting anything.
        if (!PrefUtils.getCurrentSongPlay(getApplicationContext())) {
            Long albumId = Constant.getcurrentsong(getApplicationContext()).getAlbumArt();
            Uri sArtworkUri = Uri
                    .parse("content://media/external/audio/albumart");
            Uri albumArtUri = ContentUris.withAppendedId(sArtworkUri, albumId);
            LoggerFactory.getLogger(CustomAdapter.class).debug(albumArtUri.toString());
            Bitmap albumArt = null;
            try {
                // If no art exists, getBitmap throws an IOException such as FileNotFoundException.
                // albumArt then stays null, and the app logo is shown instead.
                albumArt = MediaStore.Images.Media.getBitmap(
                        getApplicationContext().getContentResolver(), albumArtUri);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (albumArt != null) {
                // The art is scaled to 200x200 pixels before going into both RemoteViews, which
                // keeps the bitmap sent with the notification small.
                Bitmap scaled = Bitmap.createScaledBitmap(albumArt, 200, 200, true);
                bigViews.setImageViewBitmap(R.id.status_bar_album_art, scaled);
                views.setImageViewBitmap(R.id.status_bar_album_art, scaled);
            } else {
                views.setImageViewResource(R.id.status_bar_album_art, R.drawable.new_logo);
                bigViews.setImageViewResource(R.id.status_bar_album_art, R.drawable.new_logo);
            }

            views.setTextViewText(R.id.status_bar_track_name, Constant.getcurrentsong(getApplicationContext()).getTitle());
            bigViews.setTextViewText(R.id.status_bar_track_name, Constant.getcurrentsong(getApplicationContext()).getTitle());

            views.setTextViewText(R.id.status_bar_artist_name, Constant.getcurrentsong(getApplicationContext()).getArtist());
            bigViews.setTextViewText(R.id.status_bar_artist_name, Constant.getcurrentsong(getApplicationContext()).getArtist());

            bigViews.setTextViewText(R.id.status_bar_album_name, Constant.getcurrentsong(getApplicationContext()).getAlbum());

            createNotification(pendingIntent, getApplicationContext(), bigViews, views);
        }
    }

    /**
     * Builds and posts the notification under id 101 on ANDROID_CHANNEL_ID. The empty title and
     * text leave the two custom views as the visible content, and there is no sound.
     * setOnlyAlertOnce stops later re-posts under the same id from alerting again.
     */
    public void createNotification(PendingIntent pi, Context context, RemoteViews bigviews, RemoteViews smallview) {

        if (mManager == null) {
            mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        NotificationCompat.Builder notifBuilder;

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notifBuilder = new NotificationCompat.Builder(context, ANDROID_CHANNEL_ID);
            notifBuilder.setContentTitle("")
                    .setContentText("")
                    .setOnlyAlertOnce(true)
                    .setSound(null)
                    .setCustomBigContentView(bigviews)
                    .setCustomContentView(smallview)
                    .setContentIntent(pi)
                    .setSmallIcon(R.mipmap.main_logo)
                    .setAutoCancel(true);
        } else {
            notifBuilder = new NotificationCompat.Builder(context, ANDROID_CHANNEL_ID);
            notifBuilder.setContentTitle("")
                    .setContentText("")
                    .setOnlyAlertOnce(true)
                    .setSound(null)
                    .setCustomBigContentView(bigviews)
                    .setCustomContentView(smallview)
                    .setContentIntent(pi)
                    .setSmallIcon(R.mipmap.main_logo)
                    .setAutoCancel(true);
        }

        Notification notification = notifBuilder.build();
        // Posting with the same id replaces the notification already shown rather than adding a
        // second one.
        mManager.notify(101, notification);

    }

    /**
     * Replaces the player with a new one playing entry pos of the stored list. pos must be inside
     * the list bounds, since only IOException is caught; a file that cannot be played leaves no
     * player. prepare() blocks the calling thread until the file is ready.
     */
    public void playsong(final Integer pos, final Context context) {
        // The old player is stopped and released before a new one is made, so two players never
        // play at once.
        if (MainActivity.mp != null) {
            MainActivity.mp.stop();
            MainActivity.mp.release();
        }
        try {

            MainActivity.mp = new MediaPlayer();

            MainActivity.mp.reset();

            MainActivity.mp.setDataSource(Constant.getStoreSonglist(context).get(pos).getPath());

            MainActivity.mp.prepare();

            // On completion, repeat replays the saved position; otherwise playback advances with
            // the same wrap-around as the next action. The position is read from PrefUtils when
            // the track ends, not taken from pos here.
            MainActivity.mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    boolean repeat = PrefUtils.getrepeat(context);
                    if (repeat) {
                        playsong(PrefUtils.getSongPos(context), context);
                    } else {
                        if (PrefUtils.getSongPos(context) < Constant.getStoreSonglist(context).size() - 1) {
                            playsong(PrefUtils.getSongPos(context) + 1, context);
                        } else {
                            playsong(0, context);
                        }
                    }
                }
            });

            MainActivity.mp.start();

            // The position is saved only after start, so a failing setDataSource or prepare keeps
            // the previously saved position and current song.
            PrefUtils.setSongPos(context, pos);

            song cursong = Constant.getStoreSonglist(context).get(pos);
            // The new song is stored as the current one through Constant, and showNotification
            // reads the current song back through Constant.getcurrentsong for its title, artist,
            // album and art.
            Constant.storecurrentsong(cursong, context);
            Constant.startService(context);
            if (TracksFragment.customAdapter != null) {
                TracksFragment.customAdapter.setgif();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A file that throws IOException is handed to Constant.dropUnplayable, and playback
            // does not move on to another entry here.
            Constant.dropUnplayable(context);
        }
    }

    /**
     * Returning null means clients can only start this service, not bind to it.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
