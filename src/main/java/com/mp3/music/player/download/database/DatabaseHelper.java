package com.mp3.music.player.download.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {



    public DatabaseHelper(Context context) {
        super(context, DBFile.DATABASE_NAME, null, DBFile.DATABASE_VERSION);
    }


    /**
     * Runs when the database file does not exist yet, and after onUpgrade drops the tables; it
     * creates both tables.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DBFile.MUSICINFO.CREATE_TABLE);
        db.execSQL(DBFile.MUSICINFO.CREATE_TABLE_PLAYLIST);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The old tables are dropped first, so onCreate can make them anew.
        db.execSQL(DBFile.MUSICINFO.DELETE_TABLE);
        db.execSQL(DBFile.MUSICINFO.DELETE_TABLE_PLAY);
        onCreate(db);
    }



}
