/*
 * Implements the abstract database for Room. It builds the open helper whose callback creates the
 * three entity tables plus Room's master table, checks after a migration that each table matches
 * the expected schema, and passes create and open events on to any registered callbacks. The
 * invalidation tracker watches the same three tables. Each DAO is created on first request and
 * then reused, using double-checked locking over volatile fields. clearAllTables empties the
 * tables in one transaction, then checkpoints the write-ahead log and vacuums the file.
 */
package com.torretix.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.torretix.db.dao.ReviewMsgDao;
import com.torretix.db.dao.ReviewMsgDao_Impl;
import com.torretix.db.dao.SystemMsgDao;
import com.torretix.db.dao.SystemMsgDao_Impl;
import com.torretix.db.dao.UserInfoDao;
import com.torretix.db.dao.UserInfoDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
  /**
   * volatile is what makes the unlocked first read in userInfoDao sound, so another thread cannot
   * see a half-built DAO.
   */
  private volatile UserInfoDao _userInfoDao;

  private volatile ReviewMsgDao _reviewMsgDao;

  private volatile SystemMsgDao _systemMsgDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) matches version 1 on the @Database annotation. The two trailing strings are
    // schema hashes that RoomOpenHelper compares with the identity hash stored in
    // room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `easeuserinfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` TEXT, `nick_name` TEXT, `avatar_url` TEXT)");
        // The unique index on uid allows at most one easeuserinfo row per uid, so inserting a
        // duplicate uid is decided by the conflict strategy of the DAO doing the insert.
        _db.execSQL("CREATE UNIQUE INDEX `index_easeuserinfo_uid` ON `easeuserinfo` (`uid`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `reviewmsginfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `evaluated_time` INTEGER NOT NULL, `photo_url` TEXT, `task_id` INTEGER NOT NULL, `teacher` TEXT, `teacher_avatar` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `systemmsginfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT, `type` TEXT, `push_time` INTEGER NOT NULL, `unit` INTEGER NOT NULL, `course_id` INTEGER NOT NULL, `teacher_name` TEXT, `default_avatar_name` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The master table holds a single row with the fixed id 42. INSERT OR REPLACE overwrites
        // that row, so it never holds a second identity hash.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"5733e87487f7e3702bed5b25a59061c7\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the three entity tables are dropped. room_master_table stays, and its row is
        // replaced the next time createAllTables runs.
        _db.execSQL("DROP TABLE IF EXISTS `easeuserinfo`");
        _db.execSQL("DROP TABLE IF EXISTS `reviewmsginfo`");
        _db.execSQL("DROP TABLE IF EXISTS `systemmsginfo`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were added on the builder, so the loop is guarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase and the invalidation tracker are set up before the user callbacks run, so a
        // callback that queries the database sees a ready instance.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The expected schema here must mirror createAllTables exactly. In each Column, the third
        // argument is the NOT NULL flag and the fourth is the primary-key position. For example,
        // evaluated_time INTEGER NOT NULL becomes ("INTEGER", true, 0), while id gets position 1.
        final HashMap<String, TableInfo.Column> _columnsEaseuserinfo = new HashMap<String, TableInfo.Column>(4);
        _columnsEaseuserinfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsEaseuserinfo.put("uid", new TableInfo.Column("uid", "TEXT", false, 0));
        _columnsEaseuserinfo.put("nick_name", new TableInfo.Column("nick_name", "TEXT", false, 0));
        _columnsEaseuserinfo.put("avatar_url", new TableInfo.Column("avatar_url", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEaseuserinfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEaseuserinfo = new HashSet<TableInfo.Index>(1);
        _indicesEaseuserinfo.add(new TableInfo.Index("index_easeuserinfo_uid", true, Arrays.asList("uid")));
        final TableInfo _infoEaseuserinfo = new TableInfo("easeuserinfo", _columnsEaseuserinfo, _foreignKeysEaseuserinfo, _indicesEaseuserinfo);
        // TableInfo.read loads the live schema of the table, and equals compares columns, foreign
        // keys and indices. Any migration must therefore leave exactly this shape, including
        // index_easeuserinfo_uid, or opening the database throws.
        final TableInfo _existingEaseuserinfo = TableInfo.read(_db, "easeuserinfo");
        if (! _infoEaseuserinfo.equals(_existingEaseuserinfo)) {
          throw new IllegalStateException("Migration didn't properly handle easeuserinfo(com.torretix.db.bean.EaseUserInfo).\n"
                  + " Expected:\n" + _infoEaseuserinfo + "\n"
                  + " Found:\n" + _existingEaseuserinfo);
        }
        final HashMap<String, TableInfo.Column> _columnsReviewmsginfo = new HashMap<String, TableInfo.Column>(6);
        _columnsReviewmsginfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsReviewmsginfo.put("evaluated_time", new TableInfo.Column("evaluated_time", "INTEGER", true, 0));
        _columnsReviewmsginfo.put("photo_url", new TableInfo.Column("photo_url", "TEXT", false, 0));
        _columnsReviewmsginfo.put("task_id", new TableInfo.Column("task_id", "INTEGER", true, 0));
        _columnsReviewmsginfo.put("teacher", new TableInfo.Column("teacher", "TEXT", false, 0));
        _columnsReviewmsginfo.put("teacher_avatar", new TableInfo.Column("teacher_avatar", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReviewmsginfo = new HashSet<TableInfo.ForeignKey>(0);
        // reviewmsginfo has no indices, so an index added to this table by a migration would fail
        // the check.
        final HashSet<TableInfo.Index> _indicesReviewmsginfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReviewmsginfo = new TableInfo("reviewmsginfo", _columnsReviewmsginfo, _foreignKeysReviewmsginfo, _indicesReviewmsginfo);
        final TableInfo _existingReviewmsginfo = TableInfo.read(_db, "reviewmsginfo");
        if (! _infoReviewmsginfo.equals(_existingReviewmsginfo)) {
          throw new IllegalStateException("Migration didn't properly handle reviewmsginfo(com.torretix.db.bean.ReviewMsgInfo).\n"
                  + " Expected:\n" + _infoReviewmsginfo + "\n"
                  + " Found:\n" + _existingReviewmsginfo);
        }
        final HashMap<String, TableInfo.Column> _columnsSystemmsginfo = new HashMap<String, TableInfo.Column>(8);
        _columnsSystemmsginfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSystemmsginfo.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsSystemmsginfo.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsSystemmsginfo.put("push_time", new TableInfo.Column("push_time", "INTEGER", true, 0));
        _columnsSystemmsginfo.put("unit", new TableInfo.Column("unit", "INTEGER", true, 0));
        _columnsSystemmsginfo.put("course_id", new TableInfo.Column("course_id", "INTEGER", true, 0));
        _columnsSystemmsginfo.put("teacher_name", new TableInfo.Column("teacher_name", "TEXT", false, 0));
        _columnsSystemmsginfo.put("default_avatar_name", new TableInfo.Column("default_avatar_name", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSystemmsginfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSystemmsginfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSystemmsginfo = new TableInfo("systemmsginfo", _columnsSystemmsginfo, _foreignKeysSystemmsginfo, _indicesSystemmsginfo);
        final TableInfo _existingSystemmsginfo = TableInfo.read(_db, "systemmsginfo");
        if (! _infoSystemmsginfo.equals(_existingSystemmsginfo)) {
          throw new IllegalStateException("Migration didn't properly handle systemmsginfo(com.torretix.db.bean.SystemMsgInfo).\n"
                  + " Expected:\n" + _infoSystemmsginfo + "\n"
                  + " Found:\n" + _existingSystemmsginfo);
        }
      }
    }, "5733e87487f7e3702bed5b25a59061c7", "d2b9aea135bf8b0a306433f48ede1d12");
    // The helper is created with the database name and callback taken from the builder
    // configuration, so for AppDatabase.init the file is named "writing".
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These names must match the created tables; writes to any of them notify observers registered
    // with the tracker.
    return new InvalidationTracker(this, "easeuserinfo","reviewmsginfo","systemmsginfo");
  }

  @Override
  public void clearAllTables() {
    // This applies Room's main-thread policy as configured on the builder before any rows are
    // touched.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes share one transaction, so a failure part-way rolls all of them back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `easeuserinfo`");
      _db.execSQL("DELETE FROM `reviewmsginfo`");
      _db.execSQL("DELETE FROM `systemmsginfo`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This step runs in finally, so the log is checkpointed whether or not the deletes
      // committed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public UserInfoDao userInfoDao() {
    // This is the fast path: once the DAO exists it is returned without taking the lock. The null
    // check is repeated inside the lock so that two racing threads build only one instance.
    if (_userInfoDao != null) {
      return _userInfoDao;
    } else {
      synchronized(this) {
        if(_userInfoDao == null) {
          _userInfoDao = new UserInfoDao_Impl(this);
        }
        return _userInfoDao;
      }
    }
  }

  @Override
  public ReviewMsgDao reviewMsgDao() {
    if (_reviewMsgDao != null) {
      return _reviewMsgDao;
    } else {
      synchronized(this) {
        if(_reviewMsgDao == null) {
          _reviewMsgDao = new ReviewMsgDao_Impl(this);
        }
        return _reviewMsgDao;
      }
    }
  }

  @Override
  public SystemMsgDao systemMsgDao() {
    if (_systemMsgDao != null) {
      return _systemMsgDao;
    } else {
      synchronized(this) {
        if(_systemMsgDao == null) {
          _systemMsgDao = new SystemMsgDao_Impl(this);
        }
        return _systemMsgDao;
      }
    }
  }
}
