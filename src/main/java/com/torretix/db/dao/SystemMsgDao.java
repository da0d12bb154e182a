/*
 * Declares Room access to the systemmsginfo table: read all rows with the latest push_time first,
 * insert or update batches, and delete one row, where update and delete match rows by id.
 */
package com.torretix.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.torretix.db.bean.SystemMsgInfo;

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
