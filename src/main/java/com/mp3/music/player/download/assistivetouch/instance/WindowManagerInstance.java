/*
 * Lazily fetches the system WindowManager once from a static application context and returns that
 * cached instance on every later call.
 */
package com.mp3.music.player.download.assistivetouch.instance;

import android.content.Context;
import android.view.WindowManager;

/**
 * A singleton for access to the {@link WindowManager}
 */
public class WindowManagerInstance {
    private static WindowManager windowManager;

    public static Context applicationContext;

    /**
     * setApplicationContext must run before the first call, or getSystemService on the null
     * context throws NullPointerException; later context changes don't replace the cached manager.
     */
    public static WindowManager newInstance() {
        if (windowManager == null) {
            windowManager = (WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

    public static void setApplicationContext(Context applicationContext) {
        WindowManagerInstance.applicationContext = applicationContext;
    }
}
