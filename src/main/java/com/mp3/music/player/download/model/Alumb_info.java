/*
 * Groups songs under one album name. The list starts empty, and getList returns the live list
 * rather than a copy, so changes made through it reach this object; setList swaps in another list.
 */
package com.mp3.music.player.download.model;

import java.util.ArrayList;

public class Alumb_info
{
    private String albumname;
    private ArrayList<song> list=new ArrayList<>();

    public Alumb_info(String name)
    {
        this.albumname=name;
    }

    public String getName() {
        return albumname;
    }

    public void setName(String name) {
        this.albumname = name;
    }

    public ArrayList<song> getList() {
        return list;
    }

    public void setList(ArrayList<song> list) {
        this.list = list;
    }
}
