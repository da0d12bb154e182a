/*
 * Implements UserInfoDao on a RoomDatabase. Three adapters built in the constructor turn
 * EaseUserInfo objects into insert, delete and update statements on easeuserinfo, and each write
 * runs in its own transaction. getAll reads every row in no set order. loadAllByIds builds its SQL
 * on each call with one placeholder per requested uid and binds the uids before querying. Both
 * read methods map rows by column name into new EaseUserInfo objects, then close the cursor and
 * release the pooled query in finally.
 */
package com.torretix.db.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import android.database.Cursor;

import com.torretix.db.bean.EaseUserInfo;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class UserInfoDao_Impl implements UserInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfEaseUserInfo;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfEaseUserInfo;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfEaseUserInfo;

  public UserInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEaseUserInfo = new EntityInsertionAdapter<EaseUserInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL so the table supplies the key, while uid is a
        // separate text column written as given. OR ABORT throws on a constraint clash, and the
        // surrounding transaction then rolls back.
        return "INSERT OR ABORT INTO `easeuserinfo`(`id`,`uid`,`nick_name`,`avatar_url`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EaseUserInfo value) {
        // uid, nick_name and avatar_url may be null and are bound with bindNull, since bindString
        // does not take null.
        stmt.bindLong(1, value.getId());
        if (value.getUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUid());
        }
        if (value.getNick_name() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNick_name());
        }
        if (value.getAvatar_url() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAvatar_url());
        }
      }
    };
    this.__deletionAdapterOfEaseUserInfo = new EntityDeletionOrUpdateAdapter<EaseUserInfo>(__db) {
      @Override
      public String createQuery() {
        // Rows are deleted by id, not by uid, so the passed object must carry the id the row was
        // stored with.
        return "DELETE FROM `easeuserinfo` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EaseUserInfo value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfEaseUserInfo = new EntityDeletionOrUpdateAdapter<EaseUserInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `easeuserinfo` SET `id` = ?,`uid` = ?,`nick_name` = ?,`avatar_url` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EaseUserInfo value) {
        stmt.bindLong(1, value.getId());
        if (value.getUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUid());
        }
        if (value.getNick_name() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNick_name());
        }
        if (value.getAvatar_url() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAvatar_url());
        }
        // Index 5 is the WHERE id and repeats index 1, so uid, nick_name and avatar_url change but
        // the key stays. An unknown id updates no row.
        stmt.bindLong(5, value.getId());
      }
    };
  }

  @Override
  public void insertAll(EaseUserInfo... easeUserInfos) {
    // The whole array goes in one transaction. If any row aborts, finally ends the transaction
    // without the success flag, and no row from this call remains.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEaseUserInfo.insert(easeUserInfos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(EaseUserInfo easeUserInfo) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfEaseUserInfo.handle(easeUserInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUserInfo(EaseUserInfo... easeUserInfos) {
    __db.beginTransaction();
    try {
      // Runs the update once for each entity, and the affected-row count from handleMultiple is
      // discarded.
      __updateAdapterOfEaseUserInfo.handleMultiple(easeUserInfos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<EaseUserInfo> getAll() {
    // There is no ORDER BY, so the query does not define the order of rows in the list.
    final String _sql = "SELECT * FROM easeuserinfo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nick_name");
      final int _cursorIndexOfAvatarUrl = _cursor.getColumnIndexOrThrow("avatar_url");
      // Sized to the row count, so an empty table gives an empty list.
      final List<EaseUserInfo> _result = new ArrayList<EaseUserInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EaseUserInfo _item;
        _item = new EaseUserInfo();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final String _tmpNick_name;
        _tmpNick_name = _cursor.getString(_cursorIndexOfNickName);
        _item.setNick_name(_tmpNick_name);
        final String _tmpAvatar_url;
        _tmpAvatar_url = _cursor.getString(_cursorIndexOfAvatarUrl);
        _item.setAvatar_url(_tmpAvatar_url);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EaseUserInfo> loadAllByIds(String... userIds) {
    // The length of the IN list varies from call to call, so the SQL is assembled here rather than
    // held as a constant.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM easeuserinfo WHERE uid IN (");
    final int _inputSize = userIds.length;
    // Appends one comma-separated ? per uid. For uids a and b the SQL becomes SELECT * FROM
    // easeuserinfo WHERE uid IN (?,?) and _argCount is 2. An empty array appends no placeholders
    // and leaves IN ().
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // SQLite parameters start at 1, and each uid fills the placeholder at its own position in the
    // array.
    int _argIndex = 1;
    for (String _item : userIds) {
      if (_item == null) {
        // A null uid binds NULL, and since a comparison with NULL is never true in SQL, that entry
        // matches no row.
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nick_name");
      final int _cursorIndexOfAvatarUrl = _cursor.getColumnIndexOrThrow("avatar_url");
      // A uid listed twice still returns each matching row once, because IN only tests membership.
      final List<EaseUserInfo> _result = new ArrayList<EaseUserInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EaseUserInfo _item_1;
        _item_1 = new EaseUserInfo();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        _item_1.setUid(_tmpUid);
        final String _tmpNick_name;
        _tmpNick_name = _cursor.getString(_cursorIndexOfNickName);
        _item_1.setNick_name(_tmpNick_name);
        final String _tmpAvatar_url;
        _tmpAvatar_url = _cursor.getString(_cursorIndexOfAvatarUrl);
        _item_1.setAvatar_url(_tmpAvatar_url);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Runs on both return and exception, so neither the cursor nor the pooled statement is left
      // open.
      _cursor.close();
      _statement.release();
    }
  }
}
