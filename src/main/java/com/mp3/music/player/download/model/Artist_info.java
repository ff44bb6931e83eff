/*
 * Groups songs under one artist name. The list starts empty, and getList returns the live list
 * rather than a copy, so changes made through it reach this object; setList swaps in another list.
 */
package com.mp3.music.player.download.model;

import java.util.ArrayList;

public class Artist_info
{
    private String artistname;
    private ArrayList<song> list=new ArrayList<>();

    public Artist_info(String name)
    {
        this.artistname=name;
    }

    public String getName() {
        return artistname;
    }

    public void setName(String name) {
        this.artistname = name;
    }

    public ArrayList<song> getList() {
        return list;
    }

    public void setList(ArrayList<song> list) {
        this.list = list;
    }
}
