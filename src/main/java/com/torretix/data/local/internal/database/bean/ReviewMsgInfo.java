package com.torretix.data.local.internal.database.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity (tableName = "reviewmsginfo")
public class ReviewMsgInfo implements Serializable {
    // When left at 0, the generated INSERT binds it through nullif(?, 0), so SQLite assigns the
    // next rowid. A nonzero value is inserted as given.
    @PrimaryKey (autoGenerate = true)
    private int id;

    private long evaluated_time;
    private String photo_url;
    private int task_id;
    private String teacher;
    private String teacher_avatar;

    // ReviewMsgDao.count counts rows where this is 1, and updateRead sets it to 0 on every row.
    private int read;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getEvaluated_time() {
        return evaluated_time;
    }

    public void setEvaluated_time(long evaluated_time) {
        this.evaluated_time = evaluated_time;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public int getTask_id() {
        return task_id;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getTeacher_avatar() {
        return teacher_avatar;
    }

    public void setTeacher_avatar(String teacher_avatar) {
        this.teacher_avatar = teacher_avatar;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }
}
