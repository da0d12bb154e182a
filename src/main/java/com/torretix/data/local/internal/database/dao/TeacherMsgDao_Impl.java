/*
 * Reads and writes teachermsginfo rows as TeacherMsgInfo objects through the RoomDatabase it is
 * given. The constructor prepares one adapter or shared statement per write. Each public write
 * method wraps its call in a transaction that commits only if the statement returns without
 * throwing. bindColumns fills the first four parameters the same way for INSERT and UPDATE, and
 * query maps a SELECT * result back to objects for first and getAll.
 */
package com.torretix.data.local.internal.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torretix.data.local.internal.database.bean.TeacherMsgInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Hand-written in place of Room's generated DAO for teachermsginfo. Each write call runs in one
 * transaction; values are bound as parameters.
 */
public final class TeacherMsgDao_Impl implements TeacherMsgDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TeacherMsgInfo> __insertionAdapterOfTeacherMsgInfo;

  private final EntityDeletionOrUpdateAdapter<TeacherMsgInfo> __deletionAdapterOfTeacherMsgInfo;

  private final EntityDeletionOrUpdateAdapter<TeacherMsgInfo> __updateAdapterOfTeacherMsgInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TeacherMsgDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTeacherMsgInfo = new EntityInsertionAdapter<TeacherMsgInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so that SQLite assigns the next id. Any other id
        // is inserted as given, and an id already present makes OR ABORT throw, which rolls back
        // the whole insertAll batch.
        return "INSERT OR ABORT INTO `teachermsginfo` (`id`,`content`,`send_time`,`read`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TeacherMsgInfo value) {
        bindColumns(stmt, value);
      }
    };
    this.__deletionAdapterOfTeacherMsgInfo = new EntityDeletionOrUpdateAdapter<TeacherMsgInfo>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound, so a row is deleted by id alone and the other fields of the passed
        // object are ignored. An id with no matching row deletes nothing.
        return "DELETE FROM `teachermsginfo` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TeacherMsgInfo value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // OR REPLACE, as the DAO's @Update asks.
    this.__updateAdapterOfTeacherMsgInfo = new EntityDeletionOrUpdateAdapter<TeacherMsgInfo>(__db) {
      @Override
      public String createQuery() {
        // SET writes all four columns from the object, and the fifth parameter selects the row by
        // its id. An id with no matching row leaves the table unchanged.
        return "UPDATE OR REPLACE `teachermsginfo` SET `id` = ?,`content` = ?,`send_time` = ?,`read` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TeacherMsgInfo value) {
        bindColumns(stmt, value);
        stmt.bindLong(5, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM teachermsginfo";
      }
    };
  }

  /**
   * Parameter indices 1 to 4 follow the column order in both the INSERT column list and the UPDATE
   * SET list. A null content becomes SQL NULL, while send_time and read are always bound as
   * numbers.
   */
  private static void bindColumns(SupportSQLiteStatement stmt, TeacherMsgInfo value) {
    stmt.bindLong(1, value.getId());
    if (value.getContent() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getContent());
    }
    stmt.bindLong(3, value.getSend_time());
    stmt.bindLong(4, value.getRead());
  }

  @Override
  public void insertAll(TeacherMsgInfo... infos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTeacherMsgInfo.insert(infos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(TeacherMsgInfo info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTeacherMsgInfo.handle(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(TeacherMsgInfo... infos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTeacherMsgInfo.handleMultiple(infos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken from the shared pool before the transaction and handed back in
    // finally, after endTransaction, so it is released even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public int count() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM teachermsginfo WHERE read=1", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // moveToFirst guards against an empty cursor, in which case the method returns 0.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TeacherMsgInfo first() {
    List<TeacherMsgInfo> _rows = query("SELECT * FROM teachermsginfo order by send_time desc LIMIT 1");
    // Returns null when the table is empty, and otherwise the row with the largest send_time.
    // SQLite fixes no order among rows tied on send_time.
    return _rows.isEmpty() ? null : _rows.get(0);
  }

  @Override
  public List<TeacherMsgInfo> getAll() {
    return query("SELECT * FROM teachermsginfo order by send_time desc");
  }

  private List<TeacherMsgInfo> query(String _sql) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once per query and throw if a column is missing, so
      // SELECT * works whatever the table's column order.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "send_time");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
      final List<TeacherMsgInfo> _result = new ArrayList<TeacherMsgInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TeacherMsgInfo _item = new TeacherMsgInfo();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        // content is the only nullable column, so it alone is checked with isNull. The numeric
        // columns are NOT NULL and are read directly.
        _item.setContent(_cursor.isNull(_cursorIndexOfContent) ? null : _cursor.getString(_cursorIndexOfContent));
        _item.setSend_time(_cursor.getLong(_cursorIndexOfSendTime));
        _item.setRead(_cursor.getInt(_cursorIndexOfRead));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
