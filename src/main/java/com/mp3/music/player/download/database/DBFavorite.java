/*
 * Keeps favorite songs in the MUSICPLAYER table, using one writable SQLiteDatabase opened in the
 * constructor and held for the object's lifetime. insert writes a song's six columns, the
 * flag-based selectAll turns matching rows into songs, and the Cursor overload hands back every
 * row for the caller to read.
 */
package com.mp3.music.player.download.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mp3.music.player.download.model.song;

import java.util.ArrayList;
import java.util.List;

public class DBFavorite implements IDatabase<song> {

    Context context;


    DatabaseHelper helper;
    SQLiteDatabase database;


    /**
     * The first getWritableDatabase call creates or upgrades the file through DatabaseHelper.
     */
    public DBFavorite(Context context) {

        this.context = context;
        helper = new DatabaseHelper(context);
        database = helper.getWritableDatabase();
    }



    /**
     * When isRawQuery is true, sqlCondition is a whole SQL statement and fillConditions is
     * ignored. Otherwise sqlCondition is a WHERE clause whose ? marks are bound to fillConditions
     * in order, and null matches every row. Only the path is copied into each song.
     */
    @Override
    public ArrayList<song> selectAll(Boolean isRawQuery, String sqlCondition, String... fillConditions) {
        ArrayList<song> list = new ArrayList<>();
        Cursor c = null;
        if (isRawQuery) {
            c = database.rawQuery(sqlCondition, null);
        } else {
            c = database.query(DBFile.MUSICINFO.TABLE_NAME,
                    null,
                    sqlCondition,
                    fillConditions,
                    null,
                    null,
                    null,
                    null);

        }

        while (c.moveToNext()) {
            song music = new song();
            // String.valueOf turns a NULL path into the text "null".
            music.setPath(String.valueOf(c.getString(c.getColumnIndex(DBFile.MUSICINFO.MUSIC_PATH))));
            list.add(music);
        }

        // The cursor is closed before returning, and an empty result gives an empty list.
        c.close();
        return list;
    }

    /**
     * The first argument is a table name. It returns the number of rows deleted, and a null WHERE
     * clause deletes every row.
     */
    @Override
    public int deleteById(String id, String whereCendition, String... values) {
            return database.delete(id, whereCendition, values);
    }

    @Override
    public int updateById(song infoModel, String whereCendition, String... values) throws Exception {
        return 0;
    }

    /**
     * SQLite assigns the ID. The return is the new row id, or -1 if the insert fails.
     */
    @Override
    public long insert(song infoModel) {
        ContentValues cValues = new ContentValues();
        cValues.put(DBFile.MUSICINFO.MUSIC_PATH, infoModel.getPath());
        cValues.put(DBFile.MUSICINFO.MUSIC_ALBUM, infoModel.getAlbum());
        cValues.put(DBFile.MUSICINFO.MUSIC_ALBUMART, infoModel.getAlbumArt());
        cValues.put(DBFile.MUSICINFO.MUSIC_ARTIST, infoModel.getArtist());
        cValues.put(DBFile.MUSICINFO.MUSIC_DURATION, infoModel.getDuration());
        cValues.put(DBFile.MUSICINFO.MUSIC_TITLE, infoModel.getTitle());
        return database.insert(DBFile.MUSICINFO.TABLE_NAME, null, cValues);
    }



    /**
     * Both arguments are ignored; the caller must close the returned Cursor.
     */
    @Override
    public Cursor selectAll(String string, String query) {
        return database.rawQuery( "select * from  MUSICPLAYER", null );
    }
}
