package pl.welratec.wosp.data.db;

import android.content.Context;

import e1.l_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dao.NewsDao;
import dao.NewsDao_Impl;

/**
 * Room implementation of NewsDatabase. Its single table is ReadNews, with newsId as the text
 * primary key.
 */
public final class NewsDatabase_Impl extends NewsDatabase {
  public volatile NewsDao_Impl _newsDao;

  @Override
  public final i1.c_2 e(androidx.room.a_2 config) {
    // Schema version 1. The first hash passed to this constructor must equal the identity_hash
    // inserted in a(); change both together when the schema changes.
    final androidx.room.d_2 _openCallback = new androidx.room.d_2(config, new androidx.room.d_2.a_2(1) {
      @Override
      public final void a(j1.a_2 _db) {
        // IF NOT EXISTS lets this run on a file that already has the tables. Row 42 in
        // room_master_table records the schema hash.
        _db.m("CREATE TABLE IF NOT EXISTS `ReadNews` (`newsId` TEXT NOT NULL, PRIMARY KEY(`newsId`))");
        _db.m("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.m("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5560910f8fc20611f01dc91cb7145edd')");
      }

      @Override
      public final void b(j1.a_2 _db) {
        // Drops ReadNews, so all read-state rows are lost.
        _db.m("DROP TABLE IF EXISTS `ReadNews`");
        // Registered callbacks do nothing for this event; only their presence is touched.
        if (NewsDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = NewsDatabase_Impl.this.g.size(); _i < _size; _i++) {
            NewsDatabase_Impl.this.g.get(_i).getClass();
          }
        }
      }

      @Override
      public final void c() {
        if (NewsDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = NewsDatabase_Impl.this.g.size(); _i < _size; _i++) {
            NewsDatabase_Impl.this.g.get(_i).getClass();
          }
        }
      }

      @Override
      public final void d(j1.a_2 _db) {
        // The database is stored in field a before j and the registered callbacks receive it.
        NewsDatabase_Impl.this.a = _db;
        NewsDatabase_Impl.this.j(_db);
        if (NewsDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = NewsDatabase_Impl.this.g.size(); _i < _size; _i++) {
            NewsDatabase_Impl.this.g.get(_i).a(_db);
          }
        }
      }

      @Override
      public final void e() {
      }

      @Override
      public final void f(j1.a_2 _db) {
        g1.c_2.a(_db);
      }

      @Override
      public final androidx.room.d_2.b_2 g(j1.a_2 _db) {
        // Expected shape of ReadNews: one non-null TEXT column, newsId, at primary key position 1,
        // with no foreign keys or indices.
        final HashMap<String, g1.d_2.a_2> _columnsReadNews = new HashMap<String, g1.d_2.a_2>(1);
        _columnsReadNews.put("newsId", new g1.d_2.a_2("newsId", "TEXT", true, 1, null, 1));
        final HashSet _foreignKeysReadNews = new HashSet(0);
        final HashSet _indicesReadNews = new HashSet(0);
        final g1.d_2 _infoReadNews = new g1.d_2("ReadNews", _columnsReadNews, _foreignKeysReadNews, _indicesReadNews);
        final g1.d_2 _existingReadNews = g1.d_2.a(_db, "ReadNews");
        // If the table on disk differs from the expected shape, the result is false and the
        // message lists both the expected and the found table.
        if (! _infoReadNews.equals(_existingReadNews)) {
          return new androidx.room.d_2.b_2("ReadNews(pl.welratec.wosp.data.db.ReadNews).\n"
                  + " Expected:\n" + _infoReadNews + "\n"
                  + " Found:\n" + _existingReadNews, false);
        }
        return new androidx.room.d_2.b_2(null, true);
      }
    }, "5560910f8fc20611f01dc91cb7145edd", "8a432f69a306c05caa895729b78f869d");
    final Context _context = config.b;
    final String _name = config.c;
    // A configuration without a context cannot open a database, so this fails early with
    // IllegalArgumentException.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final i1.c_2.b_2 _sqliteConfig = new i1.c_2.b_2(_context, _name, _openCallback, false);
    final i1.c_2 _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public final l_2 d() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // ReadNews is the only table tracked here. There are no shadow tables or views.
    return new l_2(this, _shadowTablesMap, _viewTables, "ReadNews");
  }

  @Override
  public final List<f1.b_2> f() {
    // No migrations are registered.
    return Arrays.<f1.b_2>asList();
  }

  @Override
  public final Set<Class<? extends f1.a_2>> g() {
    final Set<Class<? extends f1.a_2>> _autoMigrationSpecs = new HashSet<Class<? extends f1.a_2>>();
    return _autoMigrationSpecs;
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> h() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // NewsDao needs no type converters.
    _typeConvertersMap.put(NewsDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final NewsDao newsDao() {
    // Double-checked locking makes all callers share one NewsDao_Impl. The field is volatile, so a
    // thread that skips the lock still sees a fully built instance.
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
