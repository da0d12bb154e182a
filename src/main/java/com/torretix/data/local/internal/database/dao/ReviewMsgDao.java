/*
 * Declares the Room queries on reviewmsginfo, which ReviewMsgDao_Impl implements as blocking calls
 * on the caller's thread.
 */
package com.torretix.data.local.internal.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.torretix.data.local.internal.database.bean.ReviewMsgInfo;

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

    /**
     * Clears the flag on every row, since there is no WHERE clause.
     */
    @Query("UPDATE reviewmsginfo SET read=0")
    void updateRead();

    @Query("SELECT COUNT(*) FROM reviewmsginfo WHERE read=1")
    int count();

    /**
     * Returns the row with the newest evaluated_time, or null when the table is empty.
     */
    @Query("SELECT * FROM reviewmsginfo order by evaluated_time desc LIMIT 1")
    ReviewMsgInfo first();
}
