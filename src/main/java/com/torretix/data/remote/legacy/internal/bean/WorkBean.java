/*
 * Holds the display strings for one work item: cover and avatar image URLs, an upload time, a name
 * and a grade, all set together by the constructor and changeable through setters.
 */
package com.torretix.data.remote.legacy.internal.bean;

import java.io.Serializable;

public class WorkBean implements Serializable {
    private String coverImageUrl;
    /**
     * Kept as a String, so no date parsing or validation happens here, and any text passed in
     * comes back as is.
     */
    private String uploadTime;
    private String avatarImageUrl;
    private String name;
    private String grade;

    /**
     * No argument is checked, so nulls are stored and returned by the getters unchanged.
     */
    public WorkBean(String coverImageUrl, String uploadTime, String avatarImageUrl, String name, String grade) {
        this.coverImageUrl = coverImageUrl;
        this.uploadTime = uploadTime;
        this.avatarImageUrl = avatarImageUrl;
        this.name = name;
        this.grade = grade;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getAvatarImageUrl() {
        return avatarImageUrl;
    }

    public void setAvatarImageUrl(String avatarImageUrl) {
        this.avatarImageUrl = avatarImageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }
}
