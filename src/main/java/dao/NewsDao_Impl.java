/*
 * Implements NewsDao over a RoomDatabase. An insert binds one id into a prepared INSERT OR REPLACE
 * and runs it inside a transaction. The read ids come from a query that Room's invalidation
 * tracker reruns whenever the ReadNews table changes, and each new list is delivered through
 * LiveData.
 */
package dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import pl.welratec.wosp.data.db.ReadNews;

/**
 * NewsDao over table ReadNews, written in the shape Room generates (no annotation processor runs).
 */
public final class NewsDao_Impl implements NewsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ReadNews> __insertionAdapterOfReadNews;

  public NewsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReadNews = new EntityInsertionAdapter<ReadNews>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ReadNews` (`newsId`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReadNews value) {
        // A null id is bound as SQL NULL rather than passed to bindString.
        if (value.newsId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.newsId);
        }
      }
    };
  }

  @Override
  public void insert(final ReadNews readNews) {
    // The begin and end pair makes the insert atomic: endTransaction in finally rolls the insert
    // back unless setTransactionSuccessful was reached.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfReadNews.insert(readNews);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<String>> getReadIds() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT newsId FROM ReadNews", 0);
    // The callable reruns on each invalidation of ReadNews, and false means it is not wrapped in a
    // transaction. Each run builds a new list sized from the cursor's row count.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ReadNews"}, false, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(_cursor.getString(0));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The acquired statement serves every rerun and goes back to Room's pool only when this
        // callable is finalized.
        _statement.release();
      }
    });
  }
}
