/*
 * Room entity for one system-message row. With no column annotations, each field name is also its
 * column name, matching CREATE_SYSTEM and the validation map in AppDatabase_Impl, so renaming or
 * retyping a field has to be mirrored there.
 */
package com.torretix.data.local.internal.database.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * Room table "systemmsginfo": a system message, such as an invitation to rate a course unit.
 */
@Entity(tableName = "systemmsginfo")
public class SystemMsgInfo implements Serializable {
    // 0 lets SQLite choose the id on insert.
    @PrimaryKey(autoGenerate = true)
    private int id;

    private String content;
    private String type;
    /**
     * The three long fields are primitives, so they map to INTEGER NOT NULL and read 0 when never
     * set. The String fields may be null.
     */
    private long push_time;
    private long unit;
    private long course_id;
    private String teacher_name;
    private String default_avatar_name;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The getters and setters keep the underscore from the field name so that Room can pair each
     * one with its field.
     */
    public long getPush_time() {
        return push_time;
    }

    public void setPush_time(long push_time) {
        this.push_time = push_time;
    }

    public long getUnit() {
        return unit;
    }

    public void setUnit(long unit) {
        this.unit = unit;
    }

    public long getCourse_id() {
        return course_id;
    }

    public void setCourse_id(long course_id) {
        this.course_id = course_id;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getDefault_avatar_name() {
        return default_avatar_name;
    }

    public void setDefault_avatar_name(String default_avatar_name) {
        this.default_avatar_name = default_avatar_name;
    }
}
