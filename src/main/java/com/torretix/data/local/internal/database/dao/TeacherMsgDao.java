/*
 * Declares Room queries on teachermsginfo: rows ordered by send_time, newest first, a count of
 * rows whose read is 1, the newest single row, whole-entity insert, delete and update, and a bulk
 * delete.
 */
package com.torretix.data.local.internal.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.torretix.data.local.internal.database.bean.TeacherMsgInfo;

import java.util.List;

@Dao
public interface TeacherMsgDao {
    @Query("SELECT * FROM teachermsginfo order by send_time desc")
    List<TeacherMsgInfo> getAll();

    @Insert
    void insertAll(TeacherMsgInfo... infos);

    @Delete
    void delete(TeacherMsgInfo info);

    /**
     * REPLACE makes this an UPDATE OR REPLACE. If the new values collide with another row on a
     * unique constraint, that other row is deleted instead of the update failing.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(TeacherMsgInfo... infos);

    @Query("SELECT COUNT(*) FROM teachermsginfo WHERE read=1")
    int count();

    /**
     * Returns null when the table is empty.
     */
    @Query("SELECT * FROM teachermsginfo order by send_time desc LIMIT 1")
    TeacherMsgInfo first();

    /**
     * Removes every row, with no WHERE clause.
     */
    @Query("DELETE FROM teachermsginfo")
    void deleteAll();
}
