/*
 * Implements all six ReviewListener callbacks as empty bodies, for callers that need a listener
 * but ignore its events.
 */
package com.privenix.review.whiteboard.listener

import com.privenix.review.ReviewException
import com.privenix.review.whiteboard.bean.RectInfo

class SimpleReviewListener: ReviewListener {

    override fun onImageResourceReady() {

    }

    override fun onInitSuccess() {

    }

    override fun onLoadError(e: ReviewException?) {

    }

    /**
     * Kotlin forbids redeclaring defaults in overrides, so the initialize default comes from the
     * interface.
     */
    override fun onClickRectInfo(rectInfo: RectInfo?, reviewAudioAction: ReviewAudioAction) {

    }

    override fun onRecommendedAnimStart() {

    }

    override fun onRecommendedAnimEnd() {

    }
}
