/*
 * Implements SystemMsgDao on a RoomDatabase with three adapters, created once in the constructor,
 * that turn SystemMsgInfo objects into insert, delete and update statements on systemmsginfo. Each
 * write runs inside a transaction that commits only when the adapter call returns normally. getAll
 * reads rows with the latest push_time first and maps each one by column name to a fresh
 * SystemMsgInfo. It releases its cursor and pooled query in a finally block.
 */
package com.torretix.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.torretix.db.bean.SystemMsgInfo;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class SystemMsgDao_Impl implements SystemMsgDao {
  private final RoomDatabase __db;

  /**
   * This adapter is built once and reused for every insertAll call, and its SQL and bind order
   * must match each other.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSystemMsgInfo;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSystemMsgInfo;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfSystemMsgInfo;

  public SystemMsgDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSystemMsgInfo = new EntityInsertionAdapter<SystemMsgInfo>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is sent as NULL through nullif, which leaves the key to the table: id 0
        // stores no explicit id, while id 12 stores 12. OR ABORT raises an exception when a
        // constraint such as a unique id is broken.
        return "INSERT OR ABORT INTO `systemmsginfo`(`id`,`content`,`type`,`push_time`,`unit`,`course_id`,`teacher_name`,`default_avatar_name`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SystemMsgInfo value) {
        // Binds eight values in the column order above. content, type, teacher_name and
        // default_avatar_name may be null and go through bindNull, while push_time, unit and
        // course_id are bound as longs.
        stmt.bindLong(1, value.getId());
        if (value.getContent() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContent());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        stmt.bindLong(4, value.getPush_time());
        stmt.bindLong(5, value.getUnit());
        stmt.bindLong(6, value.getCourse_id());
        if (value.getTeacher_name() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTeacher_name());
        }
        if (value.getDefault_avatar_name() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDefault_avatar_name());
        }
      }
    };
    this.__deletionAdapterOfSystemMsgInfo = new EntityDeletionOrUpdateAdapter<SystemMsgInfo>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on id alone, so an object whose id is absent from the table removes no
        // row.
        return "DELETE FROM `systemmsginfo` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SystemMsgInfo value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfSystemMsgInfo = new EntityDeletionOrUpdateAdapter<SystemMsgInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `systemmsginfo` SET `id` = ?,`content` = ?,`type` = ?,`push_time` = ?,`unit` = ?,`course_id` = ?,`teacher_name` = ?,`default_avatar_name` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SystemMsgInfo value) {
        stmt.bindLong(1, value.getId());
        if (value.getContent() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContent());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        stmt.bindLong(4, value.getPush_time());
        stmt.bindLong(5, value.getUnit());
        stmt.bindLong(6, value.getCourse_id());
        if (value.getTeacher_name() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTeacher_name());
        }
        if (value.getDefault_avatar_name() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDefault_avatar_name());
        }
        // Index 9 is the WHERE id and carries the same id as index 1, so an update rewrites every
        // other column but keeps the key. A row with that id must already exist, or nothing
        // changes.
        stmt.bindLong(9, value.getId());
      }
    };
  }

  @Override
  public void insertAll(SystemMsgInfo... infos) {
    // A failure on any row leaves the transaction unmarked, so endTransaction in the finally block
    // rolls back every row of this batch, not just the failing one.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSystemMsgInfo.insert(infos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(SystemMsgInfo info) {
    __db.beginTransaction();
    try {
      // handle runs the single delete inside the transaction opened above.
      __deletionAdapterOfSystemMsgInfo.handle(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(SystemMsgInfo... infos) {
    __db.beginTransaction();
    try {
      // Each entity is updated in turn. Any exception skips the success flag and undoes the
      // earlier updates made in the same call.
      __updateAdapterOfSystemMsgInfo.handleMultiple(infos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SystemMsgInfo> getAll() {
    final String _sql = "SELECT * FROM systemmsginfo order by push_time desc";
    // The pooled query takes no arguments. It must be released after use, which the finally block
    // does once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indexes are resolved by name once, so the column order of the table does not matter, and a
      // missing column throws.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfPushTime = _cursor.getColumnIndexOrThrow("push_time");
      final int _cursorIndexOfUnit = _cursor.getColumnIndexOrThrow("unit");
      final int _cursorIndexOfCourseId = _cursor.getColumnIndexOrThrow("course_id");
      final int _cursorIndexOfTeacherName = _cursor.getColumnIndexOrThrow("teacher_name");
      final int _cursorIndexOfDefaultAvatarName = _cursor.getColumnIndexOrThrow("default_avatar_name");
      // Capacity matches the row count, and no rows gives an empty list.
      final List<SystemMsgInfo> _result = new ArrayList<SystemMsgInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SystemMsgInfo _item;
        _item = new SystemMsgInfo();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpContent;
        // getString returns null for a NULL column, so text fields stored as null read back as
        // null.
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final long _tmpPush_time;
        _tmpPush_time = _cursor.getLong(_cursorIndexOfPushTime);
        _item.setPush_time(_tmpPush_time);
        final long _tmpUnit;
        _tmpUnit = _cursor.getLong(_cursorIndexOfUnit);
        _item.setUnit(_tmpUnit);
        final long _tmpCourse_id;
        _tmpCourse_id = _cursor.getLong(_cursorIndexOfCourseId);
        _item.setCourse_id(_tmpCourse_id);
        final String _tmpTeacher_name;
        _tmpTeacher_name = _cursor.getString(_cursorIndexOfTeacherName);
        _item.setTeacher_name(_tmpTeacher_name);
        final String _tmpDefault_avatar_name;
        _tmpDefault_avatar_name = _cursor.getString(_cursorIndexOfDefaultAvatarName);
        _item.setDefault_avatar_name(_tmpDefault_avatar_name);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
