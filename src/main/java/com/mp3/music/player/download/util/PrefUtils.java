/*
 * Reads and writes the app's settings and saved playback state as key-value pairs in one private
 * SharedPreferences file, which prefs opens afresh on every call. Each setting is a static getter
 * and setter sharing one string key, and the getter supplies the default used until something has
 * been written. Every setter calls apply, so the value is in memory at once and reaches disk
 * later, and a getter called straight after sees it. The class keeps no state of its own beyond
 * its two constants.
 */
package com.mp3.music.player.download.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.mp3.music.player.download.R;

/**
 * The app's settings and saved playback state, in one SharedPreferences file. Song lists and the
 * current song are JSON strings written by Constant.
 */
public class PrefUtils {
    /**
     * Every key lives in this one file; renaming it leaves all saved values behind, so every
     * getter falls back to its default.
     */
    private static final String PREFS = "music_player";
    /**
     * Shared default for the s, n and bar colours: an opaque colour with red 63, green 81 and blue
     * 181, since Color.rgb sets alpha to 255.
     */
    private static final int DEFAULT_COLOR = Color.rgb(63, 81, 181);

    /**
     * MODE_PRIVATE keeps the file to this app, and Android hands back the same SharedPreferences
     * object for the same name within a process, so reopening it on each call costs little.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Returns DEFAULT_COLOR until setSColorValue has stored a value under "scolor".
     */
    public static int getSColorValue(Context context) {
        return prefs(context).getInt("scolor", DEFAULT_COLOR);
    }

    public static void setSColorValue(Context context, int value) {
        prefs(context).edit().putInt("scolor", value).apply();
    }

    /**
     * Reads "ncolor" with the same default as the other colours.
     */
    public static int getNColorValue(Context context) {
        return prefs(context).getInt("ncolor", DEFAULT_COLOR);
    }

    /**
     * Null until a list has been saved, so a caller must handle null before parsing the JSON.
     */
    public static String getsortSongList(Context context) {
        return prefs(context).getString("sortsonglist", null);
    }

    public static void setsortSongList(Context context, String value) {
        prefs(context).edit().putString("sortsonglist", value).apply();
    }

    /**
     * Kept under the key "currentsong"; null until something is saved.
     */
    public static String getcurrentSongList(Context context) {
        return prefs(context).getString("currentsong", null);
    }

    public static void setcurrentSongList(Context context, String value) {
        prefs(context).edit().putString("currentsong", value).apply();
    }

    public static String getSongList(Context context) {
        return prefs(context).getString("songlist", null);
    }

    public static void setSongList(Context context, String value) {
        prefs(context).edit().putString("songlist", value).apply();
    }

    /**
     * 0, the first position, until a position has been saved.
     */
    public static int getSongPos(Context context) {
        return prefs(context).getInt("songpos", 0);
    }

    public static void setSongPos(Context context, int pos) {
        prefs(context).edit().putInt("songpos", pos).apply();
    }

    /**
     * Off until turned on.
     */
    public static boolean getrepeat(Context context) {
        return prefs(context).getBoolean("repeat", false);
    }

    public static void setrepeat(Context context, boolean repeat) {
        prefs(context).edit().putBoolean("repeat", repeat).apply();
    }

    /**
     * True while there is no song to show: the lists then show "No Songs" or not_found.
     */
    public static boolean getCurrentSongPlay(Context context) {
        // Defaults to true, so a fresh install counts as having no song until
        // setCurrentSongPlay(false) is called.
        return prefs(context).getBoolean("nosong", true);
    }

    /**
     * The flag is stored as given: passing true means there is no song.
     */
    public static void setCurrentSongPlay(Context context, boolean noSong) {
        prefs(context).edit().putBoolean("nosong", noSong).apply();
    }

    /**
     * The drawable resource id of the chosen background.
     */
    public static Integer getbgthemePos(Context context) {
        // Falls back to R.drawable.bg; the int is boxed on return, so the result is never null.
        return prefs(context).getInt("bgtheme", R.drawable.bg);
    }

    /**
     * The Integer is unboxed for putInt, so null here throws NullPointerException.
     */
    public static void setbgthemePos(Context context, Integer drawable) {
        prefs(context).edit().putInt("bgtheme", drawable).apply();
    }

    /**
     * "GRID" or "LIST".
     */
    public static String getalbumview(Context context) {
        // The setter stores any string without checking it against these two.
        return prefs(context).getString("albumview", "GRID");
    }

    public static void setalbumview(Context context, String view) {
        prefs(context).edit().putString("albumview", view).apply();
    }

    /**
     * Same default as the other colours until setbarcolor runs.
     */
    public static int getbarcolor(Context context) {
        return prefs(context).getInt("barcolor", DEFAULT_COLOR);
    }

    public static void setbarcolor(Context context, int color) {
        prefs(context).edit().putInt("barcolor", color).apply();
    }

    /**
     * Whether the floating button is on.
     */
    public static boolean getswitch(Context context) {
        // Off until turned on.
        return prefs(context).getBoolean("switch", false);
    }

    public static void setswitch(Context context, boolean on) {
        prefs(context).edit().putBoolean("switch", on).apply();
    }

    public static boolean gettrack(Context context) {
        // This and the artist, album, playlist and folder flags all default to true.
        return prefs(context).getBoolean("track", true);
    }

    public static void settrack(Context context, boolean on) {
        prefs(context).edit().putBoolean("track", on).apply();
    }

    public static boolean getartist(Context context) {
        return prefs(context).getBoolean("artist", true);
    }

    public static void setartist(Context context, boolean on) {
        prefs(context).edit().putBoolean("artist", on).apply();
    }

    public static boolean getalbum(Context context) {
        return prefs(context).getBoolean("album", true);
    }

    public static void setalbum(Context context, boolean on) {
        prefs(context).edit().putBoolean("album", on).apply();
    }

    public static boolean getplaylist(Context context) {
        return prefs(context).getBoolean("playlist", true);
    }

    public static void setplaylist(Context context, boolean on) {
        prefs(context).edit().putBoolean("playlist", on).apply();
    }

    /**
     * The key is "folder", not the method's name.
     */
    public static boolean getfolderlist(Context context) {
        return prefs(context).getBoolean("folder", true);
    }

    public static void setfolderlist(Context context, boolean on) {
        prefs(context).edit().putBoolean("folder", on).apply();
    }
}
