/*
 * Groups songs under one playlist name. The list starts empty, and getList returns the live list
 * rather than a copy, so changes made through it reach this object; setList replaces it outright.
 */
package com.mp3.music.player.download.model;

import java.util.ArrayList;

public class Playlist_info
{
    private String playlist_name;
    private ArrayList<song> list=new ArrayList<>();

    public Playlist_info(String name)
    {
        this.playlist_name=name;
    }

    public String getName()
    {
        return playlist_name;
    }

    public void setName(String name)
    {
        this.playlist_name = name;
    }

    public ArrayList<song> getList()
    {
        return list;
    }

    public void setList(ArrayList<song> list)
    {
        this.list = list;
    }
}
