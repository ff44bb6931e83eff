/*
 * Schema constants for the music database: its file name, its version, and the column names and
 * DDL of two tables. Both tables share the song columns, and the playlist table adds
 * MUSIC_PLAYLIST to group its rows by playlist name. DatabaseHelper runs these statements.
 */
package com.mp3.music.player.download.database;

import android.provider.BaseColumns;

public class DBFile {

    private DBFile(){}

    public static final String DATABASE_NAME = "musicplayer.db";
    /**
     * Raising this number makes DatabaseHelper.onUpgrade drop both tables, with all their rows,
     * and recreate them.
     */
    public static final int DATABASE_VERSION = 1;


    /**
     * Both tables use their own ID column rather than BaseColumns._ID.
     */
    public static abstract class MUSICINFO implements BaseColumns{
        public static final String TABLE_NAME = "MUSICPLAYER";
        public static final String MUSIC_PATH = "PATH";
        public static final String MUSIC_TITLE = "TITLE";
        public static final String MUSIC_ARTIST = "ARTIST";
        public static final String MUSIC_DURATION = "DURATION";
        public static final String MUSIC_ALBUM = "ALBUM";
        public static final String MUSIC_ALBUMART = "ALBUMART";

        public static final String MUSIC_ID = "ID";


        /**
         * SQLite gives the NUMBER columns numeric affinity, so the duration and album-art ids are
         * stored as numbers.
         */
        public static final String CREATE_TABLE =  "CREATE TABLE "+TABLE_NAME +"(" +
                MUSIC_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"+
                MUSIC_PATH +" TEXT,"+
                MUSIC_TITLE+" TEXT,"+
                MUSIC_ARTIST+" TEXT,"+
                MUSIC_DURATION+" NUMBER,"+
                MUSIC_ALBUM+" TEXT,"+
                MUSIC_ALBUMART+" NUMBER"+
                ")";

        /**
         * IF EXISTS keeps the drop from failing when the table is absent.
         */
        public static final String DELETE_TABLE = " DROP TABLE IF EXISTS " + TABLE_NAME;


        public static final String TABLE_NAME_PLAY = "MUSICPLAYER_PLAY";
        public static final String MUSIC_PLAYLIST = "MUSIC_PLAYLIST";


        /**
         * Each row is a copy of a song's columns, tagged with the name of the playlist it belongs
         * to.
         */
        public static final String CREATE_TABLE_PLAYLIST =  "CREATE TABLE "+TABLE_NAME_PLAY +"(" +
                MUSIC_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"+
                MUSIC_PLAYLIST + " TEXT,"+
                MUSIC_PATH +" TEXT,"+
                MUSIC_TITLE+" TEXT,"+
                MUSIC_ARTIST+" TEXT,"+
                MUSIC_DURATION+" NUMBER,"+
                MUSIC_ALBUM+" TEXT,"+
                MUSIC_ALBUMART+" NUMBER"+
                ")";

        public static final String DELETE_TABLE_PLAY = " DROP TABLE IF EXISTS " + TABLE_NAME_PLAY;




    }

}
