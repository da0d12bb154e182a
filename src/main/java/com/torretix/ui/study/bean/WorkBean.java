/*
 * Holds the data for one work: cover URL, upload time, owner avatar URL, name and grade. All five
 * are Strings, set through the single five-argument constructor and changeable by setters.
 */
package com.torretix.ui.study.bean;

import java.io.Serializable;

public class WorkBean implements Serializable {

    /**
     * 作品封面地址
     */
    private String coverImageUrl;

    /**
     * 作品上传时间
     */
    private String uploadTime;

    /**
     * 作品用户头像
     */
    private String avatarImageUrl;

    /**
     * 作品所属用户名称
     */
    private String name;

    /**
     * 作品属于所属用户的年纪
     */
    private String grade;

    /**
     * Arguments are stored in parameter order with no checks. Since there is no no-arg
     * constructor, every WorkBean needs all five values, though null is accepted for any of them.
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

    /**
     * grade is kept as a String, so a caller holding a numeric grade must convert it before
     * setting it.
     */
    public void setGrade(String grade) {
        this.grade = grade;
    }
}
