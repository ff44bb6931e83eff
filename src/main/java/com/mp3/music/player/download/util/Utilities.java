package com.mp3.music.player.download.util;

/**
 * Time and progress conversions for the player screen's labels and its 0..100 seek bar.
 */
public class Utilities {

    /**
     * E.g. 65000 gives "1:05" and 3725000 gives "1:02:05".
     */
    public String milliSecondsToTimer(long milliseconds) {
        long hours = milliseconds / 3600000;
        long minutes = (milliseconds % 3600000) / 60000;
        long seconds = (milliseconds % 60000) / 1000;
        String secondsText = seconds < 10 ? "0" + seconds : "" + seconds;
        if (hours > 0) {
            return hours + ":" + (minutes < 10 ? "0" + minutes : "" + minutes) + ":" + secondsText;
        }
        return minutes + ":" + secondsText;
    }

    /**
     * Position as a percentage of the duration; 0 when the duration is unknown.
     */
    public double getProgressPercentage(long currentDuration, long totalDuration) {
        if (totalDuration <= 0) {
            return 0;
        }
        return (double) currentDuration * 100 / totalDuration;
    }

    /**
     * The position in ms at the given percentage of the duration.
     */
    public int progressToTimer(int progress, int totalDuration) {
        return (int) ((long) progress * totalDuration / 100);
    }
}
