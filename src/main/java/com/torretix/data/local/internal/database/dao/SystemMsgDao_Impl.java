/*
 * Implements SystemMsgDao over the systemmsginfo table using the same pattern as the
 * review-message DAO, but without count, first or a shared update statement. The constructor
 * prepares three adapters (insert, delete by id, full-row update), each binding eight columns in
 * the order its SQL lists them. Each write runs in its own transaction that rolls back on any
 * exception. getAll maps every cursor row into a new SystemMsgInfo, turning SQL NULL strings into
 * Java null.
 */
package com.torretix.data.local.internal.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torretix.data.local.internal.database.bean.SystemMsgInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SystemMsgDao_Impl implements SystemMsgDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SystemMsgInfo> __insertionAdapterOfSystemMsgInfo;

  private final EntityDeletionOrUpdateAdapter<SystemMsgInfo> __deletionAdapterOfSystemMsgInfo;

  private final EntityDeletionOrUpdateAdapter<SystemMsgInfo> __updateAdapterOfSystemMsgInfo;

  public SystemMsgDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSystemMsgInfo = new EntityInsertionAdapter<SystemMsgInfo>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL through nullif, so SQLite assigns the key. OR ABORT throws on a
        // duplicate explicit id.
        return "INSERT OR ABORT INTO `systemmsginfo` (`id`,`content`,`type`,`push_time`,`unit`,`course_id`,`teacher_name`,`default_avatar_name`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SystemMsgInfo value) {
        // Positions 1 to 8 follow the column list above; content, type, teacher_name and
        // default_avatar_name may be null.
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
        // push_time, unit and course_id have no null case and always store a number.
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
        // Only the id is used; the other fields of the argument are ignored.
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
        // Ninth parameter feeds the WHERE clause with the same id as parameter 1, so the key is
        // never changed. A missing id updates nothing.
        stmt.bindLong(9, value.getId());
      }
    };
  }

  @Override
  public void insertAll(SystemMsgInfo... infos) {
    // Throws before any work if called inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities go in under one transaction. If the third of three fails, endTransaction
      // rolls back the first two as well.
      __insertionAdapterOfSystemMsgInfo.insert(infos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(SystemMsgInfo info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Removes at most one row, matched by id.
      __deletionAdapterOfSystemMsgInfo.handle(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(SystemMsgInfo... infos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Updates each element in turn; they commit together only if none throws.
      __updateAdapterOfSystemMsgInfo.handleMultiple(infos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SystemMsgInfo> getAll() {
    final String _sql = "SELECT * FROM systemmsginfo order by push_time desc";
    // The query has no placeholders, so zero bind arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Index lookups run once per query and throw if the table lacks any named column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPushTime = CursorUtil.getColumnIndexOrThrow(_cursor, "push_time");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      final int _cursorIndexOfCourseId = CursorUtil.getColumnIndexOrThrow(_cursor, "course_id");
      final int _cursorIndexOfTeacherName = CursorUtil.getColumnIndexOrThrow(_cursor, "teacher_name");
      final int _cursorIndexOfDefaultAvatarName = CursorUtil.getColumnIndexOrThrow(_cursor, "default_avatar_name");
      // Presized to the row count; the rows arrive ordered by push_time, newest first.
      final List<SystemMsgInfo> _result = new ArrayList<SystemMsgInfo>(_cursor.getCount());
      // Visits every row from the start. An empty table returns an empty list rather than null.
      while(_cursor.moveToNext()) {
        final SystemMsgInfo _item;
        _item = new SystemMsgInfo();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        _item.setContent(_tmpContent);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final long _tmpPush_time;
        // push_time, unit and course_id are read as longs with no null check, so a NULL in the
        // database would read as 0.
        _tmpPush_time = _cursor.getLong(_cursorIndexOfPushTime);
        _item.setPush_time(_tmpPush_time);
        final long _tmpUnit;
        _tmpUnit = _cursor.getLong(_cursorIndexOfUnit);
        _item.setUnit(_tmpUnit);
        final long _tmpCourse_id;
        _tmpCourse_id = _cursor.getLong(_cursorIndexOfCourseId);
        _item.setCourse_id(_tmpCourse_id);
        final String _tmpTeacher_name;
        if (_cursor.isNull(_cursorIndexOfTeacherName)) {
          _tmpTeacher_name = null;
        } else {
          _tmpTeacher_name = _cursor.getString(_cursorIndexOfTeacherName);
        }
        _item.setTeacher_name(_tmpTeacher_name);
        final String _tmpDefault_avatar_name;
        if (_cursor.isNull(_cursorIndexOfDefaultAvatarName)) {
          _tmpDefault_avatar_name = null;
        } else {
          _tmpDefault_avatar_name = _cursor.getString(_cursorIndexOfDefaultAvatarName);
        }
        _item.setDefault_avatar_name(_tmpDefault_avatar_name);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released after the cursor closes, in finally, so the pooled query is
      // returned even if mapping throws.
      _statement.release();
    }
  }

  /**
   * Returns an empty list because no column needs a type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
