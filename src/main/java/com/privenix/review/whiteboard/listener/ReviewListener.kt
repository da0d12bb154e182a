package com.privenix.review.whiteboard.listener

import com.privenix.review.ReviewException
import com.privenix.review.whiteboard.bean.RectInfo

/**
 * 白板回放相关事件
 *
 */
interface ReviewListener {

    /**
     * 图片资源加载成功，可以根据需要重置回放
     */
    fun onImageResourceReady()

    /**
     * 初始化成功，可以根据需要开启回放
     */
    fun onInitSuccess()

    /**
     * 白板初始化失败
     *
     * @param e 初始化失败异常
     */
    fun onLoadError(e: ReviewException?)

    /**
     * 点击题目触发。用户可根据需要展示知识点或考点
     *
     * @param rectInfo 题目基本信息
     * @param reviewAudioAction 更改考点音频播放状态
     */
    fun onClickRectInfo(rectInfo: RectInfo?, reviewAudioAction: ReviewAudioAction = ReviewAudioAction.initialize)

    /**
     * 语音短评动画开始
     */
    fun onRecommendedAnimStart()

    /**
     * 语音短评动画结束
     */
    fun onRecommendedAnimEnd()
}
