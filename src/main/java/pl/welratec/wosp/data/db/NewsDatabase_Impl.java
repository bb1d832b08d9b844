/*
 * Room implementation of the news database, holding a single ReadNews table keyed by a text
 * newsId. createOpenHelper gives a RoomOpenHelper delegate that creates, validates and opens the
 * schema, and the configured factory builds the SQLite helper around it. clearAllTables empties
 * the table inside a transaction and then compacts the file. createInvalidationTracker watches
 * ReadNews for changes. newsDao builds one DAO lazily and shares it between callers.
 */
package pl.welratec.wosp.data.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dao.NewsDao;
import dao.NewsDao_Impl;

public final class NewsDatabase_Impl extends NewsDatabase {
  /**
   * Volatile so that the unlocked first read in newsDao sees a fully built instance; it is only
   * written inside the synchronized block.
   */
  public volatile NewsDao_Impl _newsDao;

  @Override
  protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Schema version 1. The first hash passed to this constructor must equal the identity_hash
    // inserted in createAllTables(); change both together when the schema changes.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public final void createAllTables(SupportSQLiteDatabase _db) {
        // newsId is the primary key, so each news id can be stored at most once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ReadNews` (`newsId` TEXT NOT NULL, PRIMARY KEY(`newsId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE always writes the same fixed id, so the master table keeps a single
        // hash row even if creation runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5560910f8fc20611f01dc91cb7145edd')");
      }

      @Override
      public final void dropAllTables(SupportSQLiteDatabase _db) {
        // Only ReadNews is dropped; room_master_table stays in place.
        _db.execSQL("DROP TABLE IF EXISTS `ReadNews`");
        // Registered callbacks do nothing for this event; only their presence is touched.
        if (NewsDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = NewsDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            NewsDatabase_Impl.this.mCallbacks.get(_i).getClass();
          }
        }
      }

      @Override
      public final void onCreate(SupportSQLiteDatabase _db) {
        if (NewsDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = NewsDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            NewsDatabase_Impl.this.mCallbacks.get(_i).getClass();
          }
        }
      }

      @Override
      public final void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored in mDatabase before the invalidation tracker and the registered
        // callbacks receive it.
        NewsDatabase_Impl.this.mDatabase = _db;
        NewsDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (NewsDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = NewsDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            NewsDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public final void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public final void onPreMigrate(SupportSQLiteDatabase _db) {
        // Room's FTS sync triggers are dropped before any migration, and onPostMigrate has nothing
        // to restore afterwards.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsReadNews = new HashMap<String, TableInfo.Column>(1);
        // The expected newsId column is TEXT, not null, the first primary-key column, and has no
        // default value.
        _columnsReadNews.put("newsId", new TableInfo.Column("newsId", "TEXT", true, 1, null, 1));
        final HashSet _foreignKeysReadNews = new HashSet(0);
        final HashSet _indicesReadNews = new HashSet(0);
        final TableInfo _infoReadNews = new TableInfo("ReadNews", _columnsReadNews, _foreignKeysReadNews, _indicesReadNews);
        // Reads the live table's columns, foreign keys and indices. TableInfo equality compares
        // them with the expected shape, and a mismatch makes the open fail with both descriptions
        // in the message.
        final TableInfo _existingReadNews = TableInfo.read(_db, "ReadNews");
        if (! _infoReadNews.equals(_existingReadNews)) {
          return new RoomOpenHelper.ValidationResult(false, "ReadNews(pl.welratec.wosp.data.db.ReadNews).\n"
                  + " Expected:\n" + _infoReadNews + "\n"
                  + " Found:\n" + _existingReadNews);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5560910f8fc20611f01dc91cb7145edd", "8a432f69a306c05caa895729b78f869d");
    final Context _context = config.context;
    final String _name = config.name;
    // config.name may be null, which gives an in-memory database, but a context is required.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the delete, the checkpoint and the VACUUM
    // below all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // If the DELETE throws, setTransactionSuccessful is skipped and endTransaction in the
      // finally block rolls the delete back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ReadNews`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint writes the deletions into the main file before VACUUM compacts it.
      // The cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when this call is nested in an
      // outer transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only ReadNews is tracked, so with no shadow tables and no views both maps stay empty.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ReadNews");
  }

  public final List<Migration> getAutoMigrations() {
    // Neither auto-migrations nor, as the next method shows, type converters are required.
    return Arrays.<Migration>asList();
  }

  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(NewsDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final NewsDao newsDao() {
    // Double-checked locking: once the DAO exists the fast path skips the lock, and the second
    // null check inside the lock stops two threads from each building one.
    if (_newsDao != null) {
      return _newsDao;
    } else {
      synchronized(this) {
        if(_newsDao == null) {
          _newsDao = new NewsDao_Impl(this);
        }
        return _newsDao;
      }
    }
  }
}
