/*
 * Implements ReviewMsgDao on top of the shared RoomDatabase. The constructor builds one reusable
 * statement per write kind: insert, delete by id, full-row update and clear read flag. Each write
 * method wraps its statement in a transaction that commits only if no exception escapes. Reads
 * acquire a pooled RoomSQLiteQuery, run it through DBUtil.query and copy each cursor row into a
 * new ReviewMsgInfo column by column. Every method asserts it is not inside a suspending
 * transaction, and releases cursors and statements in finally blocks.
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

import com.torretix.data.local.internal.database.bean.ReviewMsgInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ReviewMsgDao_Impl implements ReviewMsgDao {
  /**
   * Database that every adapter and query is bound to; it also drives the begin/commit/end
   * transaction calls.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ReviewMsgInfo> __insertionAdapterOfReviewMsgInfo;

  private final EntityDeletionOrUpdateAdapter<ReviewMsgInfo> __deletionAdapterOfReviewMsgInfo;

  private final EntityDeletionOrUpdateAdapter<ReviewMsgInfo> __updateAdapterOfReviewMsgInfo;

  private final SharedSQLiteStatement __preparedStmtOfUpdateRead;

  public ReviewMsgDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReviewMsgInfo = new EntityInsertionAdapter<ReviewMsgInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite generates the key. For example, a
        // fresh entity with id 0 gets the next rowid, while id 7 is stored as 7, and OR ABORT
        // throws if row 7 already exists.
        return "INSERT OR ABORT INTO `reviewmsginfo` (`id`,`evaluated_time`,`photo_url`,`task_id`,`teacher`,`teacher_avatar`,`read`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReviewMsgInfo value) {
        // Bind positions 1 to 7 must match the column order in the INSERT text above; reordering
        // one without the other stores values in the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getEvaluated_time());
        // String columns are bound with bindNull when absent, because bindString does not accept
        // null.
        if (value.getPhoto_url() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPhoto_url());
        }
        stmt.bindLong(4, value.getTask_id());
        if (value.getTeacher() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTeacher());
        }
        if (value.getTeacher_avatar() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTeacher_avatar());
        }
        // read has no null case and is always stored as a number.
        stmt.bindLong(7, value.getRead());
      }
    };
    this.__deletionAdapterOfReviewMsgInfo = new EntityDeletionOrUpdateAdapter<ReviewMsgInfo>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone, so an instance with only its id set is enough to delete the row.
        return "DELETE FROM `reviewmsginfo` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReviewMsgInfo value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfReviewMsgInfo = new EntityDeletionOrUpdateAdapter<ReviewMsgInfo>(__db) {
      @Override
      public String createQuery() {
        // Rewrites every column, including id, for the row whose current id equals the last
        // parameter.
        return "UPDATE OR ABORT `reviewmsginfo` SET `id` = ?,`evaluated_time` = ?,`photo_url` = ?,`task_id` = ?,`teacher` = ?,`teacher_avatar` = ?,`read` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReviewMsgInfo value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getEvaluated_time());
        if (value.getPhoto_url() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPhoto_url());
        }
        stmt.bindLong(4, value.getTask_id());
        if (value.getTeacher() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTeacher());
        }
        if (value.getTeacher_avatar() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTeacher_avatar());
        }
        stmt.bindLong(7, value.getRead());
        // The WHERE parameter gets the same id as parameter 1, so the key never changes. If no row
        // has that id, nothing is updated and no error is raised.
        stmt.bindLong(8, value.getId());
      }
    };
    // Compiled once and shared. updateRead must pair each acquire with a release so the statement
    // can be reused.
    this.__preparedStmtOfUpdateRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE reviewmsginfo SET read=0";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(ReviewMsgInfo... infos) {
    // Fails fast if called from inside a suspending Room transaction, before any database work
    // starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any row fails, for example a duplicate id under OR ABORT, the exception skips
      // setTransactionSuccessful. endTransaction then rolls back every row of this call, so
      // insertAll(a, b) with a bad b keeps neither row.
      __insertionAdapterOfReviewMsgInfo.insert(infos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(ReviewMsgInfo info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes at most one row; an id that is not in the table changes nothing.
      __deletionAdapterOfReviewMsgInfo.handle(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(ReviewMsgInfo... infos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the update once per element, all inside this one transaction, so they commit together
      // or not at all.
      __updateAdapterOfReviewMsgInfo.handleMultiple(infos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateRead() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in the finally block after endTransaction, so
    // the shared statement is returned even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRead.acquire();
    __db.beginTransaction();
    try {
      // The affected-row count is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateRead.release(_stmt);
    }
  }

  @Override
  public int count() {
    final String _sql = "SELECT COUNT(*) FROM reviewmsginfo WHERE read=1";
    // Zero bind arguments, since the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // No cursor copy and no cancellation signal; the cursor must be closed in the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields one row. The else branch only keeps the result at 0 if the cursor
      // comes back empty anyway.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ReviewMsgInfo first() {
    final String _sql = "SELECT * FROM reviewmsginfo order by evaluated_time desc LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the row is read. getColumnIndexOrThrow
      // throws if the table lacks any of these columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEvaluatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "evaluated_time");
      final int _cursorIndexOfPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_url");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final int _cursorIndexOfTeacher = CursorUtil.getColumnIndexOrThrow(_cursor, "teacher");
      final int _cursorIndexOfTeacherAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "teacher_avatar");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
      final ReviewMsgInfo _result;
      // Reads only the first row; LIMIT 1 ensures there is at most one.
      if(_cursor.moveToFirst()) {
        _result = new ReviewMsgInfo();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpEvaluated_time;
        _tmpEvaluated_time = _cursor.getLong(_cursorIndexOfEvaluatedTime);
        _result.setEvaluated_time(_tmpEvaluated_time);
        final String _tmpPhoto_url;
        // Checks isNull so that an SQL NULL becomes Java null explicitly.
        if (_cursor.isNull(_cursorIndexOfPhotoUrl)) {
          _tmpPhoto_url = null;
        } else {
          _tmpPhoto_url = _cursor.getString(_cursorIndexOfPhotoUrl);
        }
        _result.setPhoto_url(_tmpPhoto_url);
        final int _tmpTask_id;
        _tmpTask_id = _cursor.getInt(_cursorIndexOfTaskId);
        _result.setTask_id(_tmpTask_id);
        final String _tmpTeacher;
        if (_cursor.isNull(_cursorIndexOfTeacher)) {
          _tmpTeacher = null;
        } else {
          _tmpTeacher = _cursor.getString(_cursorIndexOfTeacher);
        }
        _result.setTeacher(_tmpTeacher);
        final String _tmpTeacher_avatar;
        if (_cursor.isNull(_cursorIndexOfTeacherAvatar)) {
          _tmpTeacher_avatar = null;
        } else {
          _tmpTeacher_avatar = _cursor.getString(_cursorIndexOfTeacherAvatar);
        }
        _result.setTeacher_avatar(_tmpTeacher_avatar);
        final int _tmpRead;
        _tmpRead = _cursor.getInt(_cursorIndexOfRead);
        _result.setRead(_tmpRead);
      } else {
        // Empty table: callers of first() must handle null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ReviewMsgInfo> getAll() {
    final String _sql = "SELECT * FROM reviewmsginfo order by evaluated_time desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEvaluatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "evaluated_time");
      final int _cursorIndexOfPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_url");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final int _cursorIndexOfTeacher = CursorUtil.getColumnIndexOrThrow(_cursor, "teacher");
      final int _cursorIndexOfTeacherAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "teacher_avatar");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
      // The list is presized to the row count. Order comes from the SQL (newest evaluated_time
      // first); ties come back in no defined order.
      final List<ReviewMsgInfo> _result = new ArrayList<ReviewMsgInfo>(_cursor.getCount());
      // The cursor starts before the first row, so this loop visits every row. An empty table
      // yields an empty list, never null.
      while(_cursor.moveToNext()) {
        final ReviewMsgInfo _item;
        _item = new ReviewMsgInfo();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpEvaluated_time;
        _tmpEvaluated_time = _cursor.getLong(_cursorIndexOfEvaluatedTime);
        _item.setEvaluated_time(_tmpEvaluated_time);
        final String _tmpPhoto_url;
        if (_cursor.isNull(_cursorIndexOfPhotoUrl)) {
          _tmpPhoto_url = null;
        } else {
          _tmpPhoto_url = _cursor.getString(_cursorIndexOfPhotoUrl);
        }
        _item.setPhoto_url(_tmpPhoto_url);
        final int _tmpTask_id;
        _tmpTask_id = _cursor.getInt(_cursorIndexOfTaskId);
        _item.setTask_id(_tmpTask_id);
        final String _tmpTeacher;
        if (_cursor.isNull(_cursorIndexOfTeacher)) {
          _tmpTeacher = null;
        } else {
          _tmpTeacher = _cursor.getString(_cursorIndexOfTeacher);
        }
        _item.setTeacher(_tmpTeacher);
        final String _tmpTeacher_avatar;
        if (_cursor.isNull(_cursorIndexOfTeacherAvatar)) {
          _tmpTeacher_avatar = null;
        } else {
          _tmpTeacher_avatar = _cursor.getString(_cursorIndexOfTeacherAvatar);
        }
        _item.setTeacher_avatar(_tmpTeacher_avatar);
        final int _tmpRead;
        _tmpRead = _cursor.getInt(_cursorIndexOfRead);
        _item.setRead(_tmpRead);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every column maps directly to a primitive or String, so no type
   * converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
