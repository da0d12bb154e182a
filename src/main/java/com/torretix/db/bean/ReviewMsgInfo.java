/*
 * Maps one row of the reviewmsginfo table, with each field bound by its @ColumnInfo name to the
 * column created for it. Room reads and writes the fields through the public getters and setters.
 * Serializable allows the object to be carried by standard Java serialization.
 */
package com.torretix.db.bean;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "reviewmsginfo")
public class ReviewMsgInfo implements Serializable {

    /**
     * With autoGenerate, inserting a row whose id is 0 lets SQLite assign the next id.
     */
    @PrimaryKey(autoGenerate =true)
    private int id;

    /**
     * As a primitive long, this maps to INTEGER NOT NULL, so an unset value is stored as 0 and
     * never null.
     */
    @ColumnInfo(name = "evaluated_time")
    private long evaluated_time;

    @ColumnInfo(name = "photo_url")
    private String photo_url;

    /**
     * As a primitive int, this is also NOT NULL and defaults to 0.
     */
    @ColumnInfo(name = "task_id")
    private int task_id;

    @ColumnInfo(name="teacher")
    private String teacher;

    @ColumnInfo(name="teacher_avatar")
    private String teacher_avatar;

    public long getEvaluated_time() {
        return evaluated_time;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public int getTask_id() {
        return task_id;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getTeacher_avatar() {
        return teacher_avatar;
    }

    public void setEvaluated_time(long evaluated_time) {
        this.evaluated_time = evaluated_time;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public void setTeacher_avatar(String teacher_avatar) {
        this.teacher_avatar = teacher_avatar;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
