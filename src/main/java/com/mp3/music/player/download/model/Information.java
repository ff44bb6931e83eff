/*
 * Plain holder pairing a title string with an int icon id, both public.
 */
package com.mp3.music.player.download.model;

public class Information
{
    public String title;
    public int iconid;
}
