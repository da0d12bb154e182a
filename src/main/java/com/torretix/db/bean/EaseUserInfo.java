/*
 * Room entity for one chat user's name and avatar. Room reads and writes each column through the
 * getters and setters.
 */
package com.torretix.db.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A chat user's name and avatar, kept by uid in the table easeuserinfo.
 */
@Entity(tableName = "easeuserinfo")
public class EaseUserInfo {

    /**
     * Room generates the key on insert when it is 0. uid is a plain column, so nothing here stops
     * two rows from sharing a uid.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    @ColumnInfo(name = "uid")
    private String uid;

    @ColumnInfo(name = "nick_name")
    private String nick_name;

    @ColumnInfo(name = "avatar_url")
    private String avatar_url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }
}
