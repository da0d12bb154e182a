/*
 * Holds the details of one study task as shown to a parent: owner and timing, status flags,
 * lesson, child and teacher info, and the patrol evaluation's audio, drawing script, gifts, hugs
 * and summary character.
 */
package com.torretix.usecase.study

import com.google.gson.JsonElement

import kotlin.Triple

/**
 * Every property is set once by the constructor, and most text and list fields may be null;
 * evalDrawScript packs audio address, script and strokes into one Triple whose third part stays a
 * raw Gson JsonElement.
 */
class TaskDetails (
    val id:Long,
    val userId:Long,
    val createTime:Long,
    val evaluated: Boolean,
    val ignored: Boolean,
    val isDoneFeedback: Boolean,
    val liked: Boolean,
    val ignoreReason: String?,
    //家长：投诉原因
    val likeCount: Int,
    //家长：赞的次数
    val lessonName: String?,
    //课程名
    val taskUrl: String?,
    //视频地址
    val childName: String?,
    //孩子名
    val childAvatar: String?,
    //孩子头像
    val childGrade: String?,
    //孩子年级
    val teacherName: String?,
    //老师名
    val teacherAvatar: String?,
    //老师头像
    val evalDate:Long,
    //巡教日期
    val evalAudio:String?,
    //巡教点评音频
    val evalDrawScript:Triple<String,String,JsonElement>?,
    //巡教点评脚本：音频地址/音频剧本/笔迹
    val evalGiftScript: MutableList<GiftDisplayInfo>?,
    //巡教礼物
    val evalGIFScript: MutableList<GIFDisplayInfo>?,
    //巡教爱的抱抱
    val lessonWord:String?,
    //课后总结的汉字
    val lessonWordImg:String?
        //课后总结的汉字图片
)
