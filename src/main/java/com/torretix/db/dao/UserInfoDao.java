package com.torretix.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.torretix.db.bean.EaseUserInfo;

import java.util.List;

@Dao
public interface UserInfoDao {
    /**
     * No ORDER BY, so row order is not defined.
     */
    @Query("SELECT * FROM easeuserinfo")
    List<EaseUserInfo> getAll();

    /**
     * Matches on uid, not the id key; an empty array returns an empty list.
     */
    @Query("SELECT * FROM easeuserinfo WHERE uid IN (:userIds)")
    List<EaseUserInfo> loadAllByIds(String... userIds);

    @Insert
    void insertAll(EaseUserInfo... easeUserInfos);

    @Delete
    void delete(EaseUserInfo easeUserInfo);

    @Update
    void updateUserInfo(EaseUserInfo... easeUserInfos);
}
