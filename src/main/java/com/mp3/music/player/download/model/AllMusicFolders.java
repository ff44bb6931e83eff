package com.mp3.music.player.download.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Every music folder found by the latest scan, in the order their first track was read.
 */
public class AllMusicFolders {
    private List<MusicFolder> musicFolders = new ArrayList<>();

    public List<MusicFolder> getMusicFolders() {
        return musicFolders;
    }
}
