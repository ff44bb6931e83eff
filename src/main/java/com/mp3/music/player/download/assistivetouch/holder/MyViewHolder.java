package com.mp3.music.player.download.assistivetouch.holder;

import android.content.Context;

import com.mp3.music.player.download.assistivetouch.instance.WindowManagerInstance;
import com.mp3.music.player.download.assistivetouch.view.EasyTouchView;
import com.mp3.music.player.download.assistivetouch.view.MutiTaskMainView;

/**
 * Holds the one floating button and the one panel, and adds them to or removes them from the
 * window manager. WindowManagerInstance's application context must be set before the first call.
 */
public class MyViewHolder {
    private static EasyTouchView easyTouchView;
    private static MutiTaskMainView mutiTaskMainView;

    /**
     * Creates both views once, so that the static widgets they expose exist before anything plays.
     */
    public static void createViews() {
        if (easyTouchView == null) {
            Context context = WindowManagerInstance.applicationContext;
            easyTouchView = new EasyTouchView(context);
            mutiTaskMainView = new MutiTaskMainView(context, null);
        }
    }

    public static void showEasyTouchView() {
        createViews();
        if (!EasyTouchView.isAlive) {
            WindowManagerInstance.newInstance().addView(easyTouchView, easyTouchView.getmLayoutParams());
            EasyTouchView.isAlive = true;
        }
    }

    public static void hideEasyTouchView() {
        if (EasyTouchView.isAlive) {
            WindowManagerInstance.newInstance().removeView(easyTouchView);
            EasyTouchView.isAlive = false;
        }
    }

    public static void showMutiTaskMainView() {
        createViews();
        if (mutiTaskMainView.getParent() == null) {
            WindowManagerInstance.newInstance().addView(mutiTaskMainView, mutiTaskMainView.getmLayoutParams());
        }
    }

    public static void hideMutiTaskMainView() {
        if (mutiTaskMainView.getParent() != null) {
            WindowManagerInstance.newInstance().removeView(mutiTaskMainView);
        }
    }
}
