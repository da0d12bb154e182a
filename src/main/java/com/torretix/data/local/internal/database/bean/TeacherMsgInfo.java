package com.torretix.data.local.internal.database.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * Room table "teachermsginfo": a message from the teacher, newest send_time first.
 */
@Entity(tableName = "teachermsginfo")
public class TeacherMsgInfo implements Serializable {
    // 0 lets SQLite choose the id on insert.
    @PrimaryKey(autoGenerate = true)
    private int id;

    private String content;
    private long send_time;

    // count() counts rows where this is 1 (unread).
    private int read;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getSend_time() {
        return send_time;
    }

    public void setSend_time(long send_time) {
        this.send_time = send_time;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }
}
