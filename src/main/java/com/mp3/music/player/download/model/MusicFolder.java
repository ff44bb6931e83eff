package com.mp3.music.player.download.model;

import java.util.ArrayList;

/**
 * The tracks of one folder, keyed by the folder's name. getLocalTracks returns the list itself, so
 * callers add to it directly.
 */
public class MusicFolder {
    private String folderName;
    private ArrayList<song> localTracks = new ArrayList<>();

    public MusicFolder(String folderName) {
        this.folderName = folderName;
    }

    public String getFolderName() {
        return folderName;
    }

    public ArrayList<song> getLocalTracks() {
        return localTracks;
    }
}
