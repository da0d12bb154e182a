/*
 * Declares Room access to the easeuserinfo table: read all rows or only those whose uid is in a
 * given list, insert or update batches, and delete one row by id.
 */
package com.torretix.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.torretix.db.bean.EaseUserInfo;

import java.util.List;

@Dao
public interface UserInfoDao {
    @Query("SELECT * FROM easeuserinfo")
    List<EaseUserInfo> getAll();

    @Query("SELECT * FROM easeuserinfo WHERE uid IN (:userIds)")
    List<EaseUserInfo> loadAllByIds(String... userIds);

    @Insert
    void insertAll(EaseUserInfo... easeUserInfos);

    @Delete
    void delete(EaseUserInfo easeUserInfo);

    @Update
    void updateUserInfo(EaseUserInfo... easeUserInfos);
}
