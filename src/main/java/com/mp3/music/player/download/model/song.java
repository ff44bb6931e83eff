package com.mp3.music.player.download.model;

import java.io.Serializable;

/**
 * One track of the device's library. It travels in Bundles and is stored as JSON by Gson, so every
 * field is a plain value. playpath holds a playlist name for playlist rows; adddate is the
 * library's date-added value and is null where the source has none.
 */
public class song implements Serializable {
    private long id;
    private String path;
    private String title;
    private String artist;
    private long duration;
    private String album;
    private long albumArt;
    private String playpath;
    private Integer adddate;

    public song() {
    }

    public song(long id, String path, String title, String artist, long duration, String album, long albumArt,
                String playpath, Integer adddate) {
        this.id = id;
        this.path = path;
        this.title = title;
        this.artist = artist;
        this.duration = duration;
        this.album = album;
        this.albumArt = albumArt;
        this.playpath = playpath;
        this.adddate = adddate;
    }

    public long getID() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public long getAlbumArt() {
        return albumArt;
    }

    public void setAlbumArt(long albumArt) {
        this.albumArt = albumArt;
    }

    public String getPlaypath() {
        return playpath;
    }

    public Integer getAdddate() {
        return adddate;
    }
}
