/*
 * Generic contract for storing models of type T in a table. Deletes take a table name plus a WHERE
 * clause whose ? marks are bound to the varargs.
 */
package com.mp3.music.player.download.database;

import android.database.Cursor;

import java.util.List;

public interface IDatabase<T> {

    public int deleteById(String table, String whereClause, String... conditions);

    public int updateById(T model, String whereClause, String... params) throws Exception;

    public long insert(T model);

    public List<T> selectAll(Boolean isRawQuery, String sqlCondition,
                             String... fillConditions);

    public Cursor selectAll(String table, String query);

}
