/*
 * Adds and reads playlist entries in MUSICPLAYER_PLAY, where each row is a copy of a song tagged
 * with a playlist name. insert closes the helper after writing, so every method calls
 * getWritableDatabase again before using the database.
 */
package com.mp3.music.player.download.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mp3.music.player.download.model.song;

public class DBPlaylist implements PDatabase<song> {

    Context context;

    DatabaseHelper helper;
    SQLiteDatabase database;

    public DBPlaylist(Context context) {

        this.context = context;
        helper = new DatabaseHelper(context);
        database = helper.getWritableDatabase();
    }

    @Override
    public int deleteById(String id, String whereCendition, String... values) {
        // Reopened, since insert closes the database.
        database = helper.getWritableDatabase();
        return database.delete(id, whereCendition, values);
    }

    @Override
    public int updateById(song infoModel, String whereCendition, String... values) throws Exception {
        return 0;
    }

    /**
     * Copies the song's six columns plus the playlist name into a new row. The value returned is
     * always 1.
     */
    @Override
    public long insert(String id, song infoModel, String name) {

        database = helper.getWritableDatabase();
        ContentValues cValues = new ContentValues();
        cValues.put(DBFile.MUSICINFO.MUSIC_PATH, infoModel.getPath());
        cValues.put(DBFile.MUSICINFO.MUSIC_TITLE, infoModel.getTitle());
        cValues.put(DBFile.MUSICINFO.MUSIC_DURATION, infoModel.getDuration());
        cValues.put(DBFile.MUSICINFO.MUSIC_ARTIST, infoModel.getArtist());
        cValues.put(DBFile.MUSICINFO.MUSIC_ALBUM, infoModel.getAlbum());
        cValues.put(DBFile.MUSICINFO.MUSIC_ALBUMART, infoModel.getAlbumArt());
        cValues.put(DBFile.MUSICINFO.MUSIC_PLAYLIST, name);
        database.insert(DBFile.MUSICINFO.TABLE_NAME_PLAY, null, cValues);
        // Closing the helper also closes the cached database, which is why the other methods
        // reopen it.
        helper.close();
        return 1;

    }

    /**
     * Both arguments are ignored; rows from every playlist come back, for the caller to filter by
     * MUSIC_PLAYLIST and close.
     */
    @Override
    public Cursor selectAll(String string, String query) {
        database = helper.getWritableDatabase();
        return database.rawQuery( "select * from  MUSICPLAYER_PLAY", null );
    }
}
