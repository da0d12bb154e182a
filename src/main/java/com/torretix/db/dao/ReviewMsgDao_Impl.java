/*
 * Implements ReviewMsgDao on a RoomDatabase using three statement adapters, built once in the
 * constructor, that insert, delete and update ReviewMsgInfo rows. Each write method runs its
 * adapter inside a transaction, so a batch either commits whole or is rolled back if any row
 * fails. getAll runs a fixed SELECT with the newest evaluated_time first and copies each cursor
 * row into a new ReviewMsgInfo through its setters. It closes the cursor and releases the pooled
 * query whatever happens.
 */
package com.torretix.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.torretix.db.bean.ReviewMsgInfo;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class ReviewMsgDao_Impl implements ReviewMsgDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfReviewMsgInfo;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfReviewMsgInfo;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfReviewMsgInfo;

  public ReviewMsgDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReviewMsgInfo = new EntityInsertionAdapter<ReviewMsgInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity with an unset id is inserted
        // without an explicit key and the table decides its id. Any other id is written as given.
        // OR ABORT makes a constraint clash, such as a duplicate id, throw.
        return "INSERT OR ABORT INTO `reviewmsginfo`(`id`,`evaluated_time`,`photo_url`,`task_id`,`teacher`,`teacher_avatar`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReviewMsgInfo value) {
        // Bind indexes start at 1 and follow the column list above. Nullable strings use bindNull
        // because bindString does not accept null.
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
      }
    };
    this.__deletionAdapterOfReviewMsgInfo = new EntityDeletionOrUpdateAdapter<ReviewMsgInfo>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by id alone. The other fields of the passed object are ignored, and an
        // unknown id deletes nothing.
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
        return "UPDATE OR ABORT `reviewmsginfo` SET `id` = ?,`evaluated_time` = ?,`photo_url` = ?,`task_id` = ?,`teacher` = ?,`teacher_avatar` = ? WHERE `id` = ?";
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
        // Parameter 7 feeds the WHERE clause and repeats parameter 1, so the key never changes: id
        // 5 gives SET id = 5 ... WHERE id = 5. An id with no row updates nothing and raises no
        // error.
        stmt.bindLong(7, value.getId());
      }
    };
  }

  @Override
  public void insertAll(ReviewMsgInfo... infos) {
    // If insert throws partway, setTransactionSuccessful is skipped and endTransaction rolls back
    // the rows already written in this call. For example, three infos whose second one clashes
    // leave none stored.
    __db.beginTransaction();
    try {
      __insertionAdapterOfReviewMsgInfo.insert(infos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(ReviewMsgInfo info) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfReviewMsgInfo.handle(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(ReviewMsgInfo... infos) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per entity within this one transaction, and the
      // changed-row count it returns is dropped.
      __updateAdapterOfReviewMsgInfo.handleMultiple(infos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ReviewMsgInfo> getAll() {
    final String _sql = "SELECT * FROM reviewmsginfo order by evaluated_time desc";
    // No arguments are bound. The statement comes from a pool and is handed back by release in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are found once by name before the loop, so a missing column throws rather
      // than reading the wrong field.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfEvaluatedTime = _cursor.getColumnIndexOrThrow("evaluated_time");
      final int _cursorIndexOfPhotoUrl = _cursor.getColumnIndexOrThrow("photo_url");
      final int _cursorIndexOfTaskId = _cursor.getColumnIndexOrThrow("task_id");
      final int _cursorIndexOfTeacher = _cursor.getColumnIndexOrThrow("teacher");
      final int _cursorIndexOfTeacherAvatar = _cursor.getColumnIndexOrThrow("teacher_avatar");
      // The list is sized to the row count so it need not grow. An empty table yields an empty
      // list, not null.
      final List<ReviewMsgInfo> _result = new ArrayList<ReviewMsgInfo>(_cursor.getCount());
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
        _tmpPhoto_url = _cursor.getString(_cursorIndexOfPhotoUrl);
        _item.setPhoto_url(_tmpPhoto_url);
        final int _tmpTask_id;
        _tmpTask_id = _cursor.getInt(_cursorIndexOfTaskId);
        _item.setTask_id(_tmpTask_id);
        final String _tmpTeacher;
        _tmpTeacher = _cursor.getString(_cursorIndexOfTeacher);
        _item.setTeacher(_tmpTeacher);
        final String _tmpTeacher_avatar;
        _tmpTeacher_avatar = _cursor.getString(_cursorIndexOfTeacherAvatar);
        _item.setTeacher_avatar(_tmpTeacher_avatar);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
