/*
 * Room access to read marks of news: it inserts one mark and observes every marked id.
 */
package dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import pl.welratec.wosp.data.db.ReadNews;

/**
 * Read marks of news entries.
 */
@Dao
public interface NewsDao {

    @Query("SELECT newsId FROM ReadNews")
    LiveData<List<String>> getReadIds();

    /**
     * REPLACE makes a second mark with the same id overwrite the row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ReadNews readNews);
}
