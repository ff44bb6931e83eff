/*
 * Playlist variant of IDatabase: insert tags each song with a playlist name, and the only select
 * returns a raw Cursor.
 */
package com.mp3.music.player.download.database;

import android.database.Cursor;

import com.mp3.music.player.download.model.song;

public interface PDatabase<T> {

    public int deleteById(String table, String whereClause, String... conditions);

    public int updateById(T model, String whereClause, String... params) throws Exception;

    public long insert(String id, song infoModel, String Playlist_name);

    public Cursor selectAll(String table, String query);

}
