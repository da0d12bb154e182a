/*
 * Declares Room access to systemmsginfo: all rows ordered by push_time, newest first, plus insert,
 * delete and update of whole entities, implemented in SystemMsgDao_Impl.
 */
package com.torretix.data.local.internal.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.torretix.data.local.internal.database.bean.SystemMsgInfo;

import java.util.List;

@Dao
public interface SystemMsgDao {
    @Query("SELECT * FROM systemmsginfo order by push_time desc")
    List<SystemMsgInfo> getAll();

    @Insert
    void insertAll(SystemMsgInfo... infos);

    @Delete
    void delete(SystemMsgInfo info);

    @Update
    void update(SystemMsgInfo... infos);
}
