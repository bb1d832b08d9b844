/*
 * Room database type exposing one DAO, implemented by NewsDatabase_Impl.
 */
package pl.welratec.wosp.data.db;

import androidx.room.RoomDatabase;

import dao.NewsDao;

public abstract class NewsDatabase extends RoomDatabase {
    public abstract NewsDao newsDao();
}
