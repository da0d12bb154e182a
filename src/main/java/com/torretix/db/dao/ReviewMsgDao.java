/*
 * Declares Room access to the reviewmsginfo table: read all rows with the newest evaluated_time
 * first, insert or update batches, and delete one row, where update and delete match rows by id.
 */
package com.torretix.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.torretix.db.bean.ReviewMsgInfo;

import java.util.List;

@Dao
public interface ReviewMsgDao {
    @Query("SELECT * FROM reviewmsginfo order by evaluated_time desc")
    List<ReviewMsgInfo> getAll();

    @Insert
    void insertAll(ReviewMsgInfo... infos);

    @Delete
    void delete(ReviewMsgInfo info);

    @Update
    void update(ReviewMsgInfo... infos);
}
