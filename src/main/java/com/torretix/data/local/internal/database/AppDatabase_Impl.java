/*
 * Builds and checks the SQLite schema behind AppDatabase and hands out its three DAOs.
 * createOpenHelper wraps a RoomOpenHelper delegate, and the delegate's create, validate and drop
 * steps all name the same three tables. A column change therefore has to be made in the CREATE
 * string, in the validation map and in the identity hash together. onOpen stores the open database
 * and starts the tracker from createInvalidationTracker, which watches the same table names. Each
 * DAO getter builds its DAO once per database object, and clearAllTables empties every table in
 * one transaction before compacting the file.
 */
package com.torretix.data.local.internal.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.torretix.data.local.internal.database.dao.ReviewMsgDao;
import com.torretix.data.local.internal.database.dao.ReviewMsgDao_Impl;
import com.torretix.data.local.internal.database.dao.SystemMsgDao;
import com.torretix.data.local.internal.database.dao.SystemMsgDao_Impl;
import com.torretix.data.local.internal.database.dao.TeacherMsgDao;
import com.torretix.data.local.internal.database.dao.TeacherMsgDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Hand-written in place of Room's generated class; Room.databaseBuilder finds it by this name.
 * The tables follow the entities' fields.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Written into room_master_table on create and passed to RoomOpenHelper as both the identity
   * hash and the legacy hash. On open, RoomOpenHelper compares the stored value with it, so
   * changing it without a migration makes an existing file fail that check.
   */
  private static final String IDENTITY_HASH = "7c2068651641375ec45b9c16df414f41";

  /**
   * Primitive entity fields map to INTEGER NOT NULL and String fields to nullable TEXT.
   * AUTOINCREMENT keeps SQLite from reusing the id of a deleted row.
   */
  private static final String CREATE_REVIEW = "CREATE TABLE IF NOT EXISTS `reviewmsginfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `evaluated_time` INTEGER NOT NULL, `photo_url` TEXT, `task_id` INTEGER NOT NULL, `teacher` TEXT, `teacher_avatar` TEXT, `read` INTEGER NOT NULL)";
  private static final String CREATE_SYSTEM = "CREATE TABLE IF NOT EXISTS `systemmsginfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT, `type` TEXT, `push_time` INTEGER NOT NULL, `unit` INTEGER NOT NULL, `course_id` INTEGER NOT NULL, `teacher_name` TEXT, `default_avatar_name` TEXT)";
  private static final String CREATE_TEACHER = "CREATE TABLE IF NOT EXISTS `teachermsginfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT, `send_time` INTEGER NOT NULL, `read` INTEGER NOT NULL)";

  /**
   * Each DAO field is volatile so that the unlocked read in its getter sees a fully built DAO that
   * another thread assigned under the lock.
   */
  private volatile ReviewMsgDao _reviewMsgDao;

  private volatile SystemMsgDao _systemMsgDao;

  private volatile TeacherMsgDao _teacherMsgDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) gives schema version 1. RoomOpenHelper calls createAllTables on a new file,
    // onValidateSchema to compare the tables with the maps below, and dropAllTables only for a
    // destructive migration.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL(CREATE_REVIEW);
        _db.execSQL(CREATE_SYSTEM);
        _db.execSQL(CREATE_TEACHER);
        // room_master_table holds one row, id 42, whose identity_hash RoomOpenHelper reads back on
        // open. INSERT OR REPLACE keeps it a single row if this runs again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the three entity tables are dropped. room_master_table stays, and the
        // createAllTables that follows a destructive migration rewrites its row.
        _db.execSQL("DROP TABLE IF EXISTS `reviewmsginfo`");
        _db.execSQL("DROP TABLE IF EXISTS `systemmsginfo`");
        _db.execSQL("DROP TABLE IF EXISTS `teachermsginfo`");
        // mCallbacks holds the callbacks added on the builder and is null when none were added.
        // Each loop in this delegate walks it by index, in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a new file, so the callbacks already see all three tables.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned first so that the tracker and later calls on this RoomDatabase
        // find the open connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The Column arguments are name, SQL type, not-null flag, position in the primary key (1
        // for id, 0 for the rest), default value (none) and origin. The nullable TEXT columns pass
        // false to match the CREATE string.
        final HashMap<String, TableInfo.Column> _columnsReview = new HashMap<String, TableInfo.Column>(7);
        _columnsReview.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReview.put("evaluated_time", new TableInfo.Column("evaluated_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReview.put("photo_url", new TableInfo.Column("photo_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReview.put("task_id", new TableInfo.Column("task_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReview.put("teacher", new TableInfo.Column("teacher", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReview.put("teacher_avatar", new TableInfo.Column("teacher_avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReview.put("read", new TableInfo.Column("read", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Tables are checked in order and the first mismatch is returned, so a differing
        // reviewmsginfo hides any difference in the other two until it matches.
        RoomOpenHelper.ValidationResult _result = check(_db, "reviewmsginfo", _columnsReview);
        if (!_result.isValid) {
          return _result;
        }
        final HashMap<String, TableInfo.Column> _columnsSystem = new HashMap<String, TableInfo.Column>(8);
        _columnsSystem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSystem.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSystem.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSystem.put("push_time", new TableInfo.Column("push_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSystem.put("unit", new TableInfo.Column("unit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSystem.put("course_id", new TableInfo.Column("course_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSystem.put("teacher_name", new TableInfo.Column("teacher_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSystem.put("default_avatar_name", new TableInfo.Column("default_avatar_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _result = check(_db, "systemmsginfo", _columnsSystem);
        if (!_result.isValid) {
          return _result;
        }
        final HashMap<String, TableInfo.Column> _columnsTeacher = new HashMap<String, TableInfo.Column>(4);
        _columnsTeacher.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeacher.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeacher.put("send_time", new TableInfo.Column("send_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTeacher.put("read", new TableInfo.Column("read", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The last table's result is returned as it is, whether valid or not.
        return check(_db, "teachermsginfo", _columnsTeacher);
      }

      // Builds the expected TableInfo with no foreign keys and no indices and reads the live one
      // with TableInfo.read. When the two differ it reports invalid, with both dumps in the
      // message. Adding an index to a CREATE string therefore also means adding it here.
      private RoomOpenHelper.ValidationResult check(SupportSQLiteDatabase _db, String table, HashMap<String, TableInfo.Column> columns) {
        final TableInfo _expected = new TableInfo(table, columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existing = TableInfo.read(_db, table);
        if (!_expected.equals(_existing)) {
          return new RoomOpenHelper.ValidationResult(false, table + "\n Expected:\n" + _expected + "\n Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // The helper takes the app context and file name from the builder's configuration, plus the
    // callback above, so every create, upgrade and open of that file goes through the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables and no views are set up. Observers can subscribe only to these three table
    // names, which must match the tables the DAOs write.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0),
        "reviewmsginfo", "systemmsginfo", "teachermsginfo");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, since the deletes and VACUUM can block for a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three DELETEs share one transaction, so a failure part way rolls all of them back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `reviewmsginfo`");
      _db.execSQL("DELETE FROM `systemmsginfo`");
      _db.execSQL("DELETE FROM `teachermsginfo`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a FULL checkpoint moves write-ahead-log pages into the main
      // file, and VACUUM then rebuilds the file to release the freed space. VACUUM cannot run
      // inside a transaction, so it is skipped when this call is nested in an outer transaction
      // that is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Lazy creation with a double check. Once the field is set, the fast path returns without
   * locking, and the second check inside synchronized(this) keeps two threads from each building a
   * ReviewMsgDao_Impl. The other two getters follow the same pattern.
   */
  @Override
  public ReviewMsgDao reviewMsgDao() {
    if (_reviewMsgDao != null) {
      return _reviewMsgDao;
    }
    synchronized (this) {
      if (_reviewMsgDao == null) {
        _reviewMsgDao = new ReviewMsgDao_Impl(this);
      }
      return _reviewMsgDao;
    }
  }

  @Override
  public SystemMsgDao systemMsgDao() {
    if (_systemMsgDao != null) {
      return _systemMsgDao;
    }
    synchronized (this) {
      if (_systemMsgDao == null) {
        _systemMsgDao = new SystemMsgDao_Impl(this);
      }
      return _systemMsgDao;
    }
  }

  @Override
  public TeacherMsgDao teacherMsgDao() {
    if (_teacherMsgDao != null) {
      return _teacherMsgDao;
    }
    synchronized (this) {
      if (_teacherMsgDao == null) {
        _teacherMsgDao = new TeacherMsgDao_Impl(this);
      }
      return _teacherMsgDao;
    }
  }
}
