/*
 * Lets the user pick a delay from a list. When the delay elapses, it pauses MainActivity's shared
 * MediaPlayer if that player is playing, then calls Constant.startService. The handler and the
 * pending Runnable are static, so a timer outlives the activity and a later visit can cancel it.
 * setTimer removes the old Runnable first, so at most one timer is pending.
 */
package com.mp3.music.player.download.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.mp3.music.player.download.R;
import com.mp3.music.player.download.util.Constant;
import com.mp3.music.player.download.util.PrefUtils;

/**
 * Sleep timer: the chosen time pauses the shared player once it has passed. A new choice replaces
 * the one before; "Off" cancels it.
 */
public class Activity_Sleeptimer extends AppCompatActivity {
    /**
     * Minutes for each entry of R.array.sleep_times, in the same order; 0 is "Off".
     */
    private static final int[] MINUTES = {0, 5, 10, 15, 30, 60};
    /**
     * Bound to the main looper, so the pause runs on the main thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static Runnable pending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleeptimer);
        Constant.darkcolor(this);
        LinearLayout sleep_lay = (LinearLayout) findViewById(R.id.sleep_lay);
        sleep_lay.setBackground(getResources().getDrawable(PrefUtils.getbgthemePos(this)));
        ImageButton btn_sleep_back = (ImageButton) findViewById(R.id.btn_sleep_back);
        btn_sleep_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView lv_sleep = (ListView) findViewById(R.id.lv_sleep);
        lv_sleep.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes MINUTES directly: the fourth row, at position 3, gives
                // 15 minutes.
                setTimer(MINUTES[position]);
            }
        });
    }

    private void setTimer(int minutes) {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
        if (minutes == 0) {
            Toast.makeText(this, "Sleep timer off", Toast.LENGTH_SHORT).show();
            return;
        }
        // The application context is kept instead of the activity, since the Runnable may run long
        // after this screen has finished.
        final Context context = getApplicationContext();
        pending = new Runnable() {
            @Override
            public void run() {
                // Cleared first so that pending is null once the timer has fired.
                pending = null;
                if (MainActivity.mp != null && MainActivity.mp.isPlaying()) {
                    MainActivity.mp.pause();
                    Constant.startService(context);
                }
            }
        };
        // The long literal keeps the product in long: 60 minutes gives 3,600,000 ms.
        handler.postDelayed(pending, minutes * 60000L);
        Toast.makeText(this, "Playback stops in " + minutes + " minutes", Toast.LENGTH_SHORT).show();
    }
}
