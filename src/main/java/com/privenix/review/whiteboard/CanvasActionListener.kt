/*
 * Turns canvas events into RectView overlays and highlights the ones a tap hits. onViewCreated
 * sizes a RectView from the path bounds, adds it to canvasOpView and stores it in layout.mapView
 * keyed by RectInfo. onViewSelected later looks up those same views to update play state, add word
 * gifs and start paint animations. Both handlers return at once unless the layout is in rule or
 * hard-pen mode.
 */
package com.privenix.review.whiteboard

import android.graphics.RectF
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.privenix.review.R
import com.privenix.review.whiteboard.bean.RectInfo
import com.privenix.review.whiteboard.bean.ReviewRequestOptions
import com.privenix.review.whiteboard.widget.ReviewedCanvasView
import com.privenix.review.whiteboard.widget.rect.RectView

/**
 * 画板添加RectView接口
 *
 */
class CanvasActionListener(
    internal val layout: ReviewWhiteBoardLayout,
    private val options: ReviewRequestOptions
) : ReviewedCanvasView.OnActionListener {

    override fun onViewCreated(rectInfo: RectInfo) {
        if (!layout.isRule() && !layout.isHardPen()) {
            return
        }
        val rect = RectF()
        rectInfo.path.computeBounds(rect, true)
        // A RectInfo already in mapView keeps its existing view, so a repeated create call adds no
        // second overlay.
        if (layout.mapView.containsKey(rectInfo)) {
            return
        }
        val sampleView = RectView(layout.context, null)
        layout.findViewById<ConstraintLayout>(R.id.canvasOpView).addView(sampleView)
        sampleView.setup(
            rectInfo,
            rect,
            options,
            layout.findViewById<AppCompatImageView>(R.id.imgTask),
            RectUpdateCallback(this)
        )
        // This entry is what lets onViewSelected find the view; a RectInfo that never passed
        // through here has no entry and is skipped there.
        layout.mapView[rectInfo] = sampleView
    }

    override fun onViewSelected(rectInfo: List<RectInfo>, isShowPaintAnim: Boolean) {
        if (!layout.isRule() && !layout.isHardPen()) {
            return
        }
        // Only hard-pen without rule reaches this branch, for example rule false and hard pen
        // true, so earlier handwriting stays visible under the mask.
        if (!layout.isRule() && layout.isHardPen()) {
            //设置画遮罩的时候显示之前画的手写笔迹
            layout.findViewById<ReviewedCanvasView>(R.id.canvasView).setDrawBefore(true)
        }
        //不论是否播放录音，点击都停止播放之前的语音
        layout.removeAllWordGif(options, true, rectInfo)
        // Every view is reset to pause first, so after the loop below only the views in this
        // selection are left playing.
        if (ReviewWhiteBoardLayout.isShowRectView) {
            //标识都处于未播放状态
            for (rectView in layout.mapView.values) {
                rectView.updateState(RectView.State.pause)
            }
        }
        //点击区域中有可能有多个RectView需要都添加语音播放图标
        for (info in rectInfo) {
            val target = layout.mapView[info]
            if (target != null) {
                if (ReviewWhiteBoardLayout.isShowRectView) {
                    target.updateState(RectView.State.playing)
                }
                // While the recommend animation runs, the playing state is still set but no gif or
                // paint animation is added.
                if (!layout.isShowingRecommendAnim) {
                    //硬笔画遮罩状态时不显示录音播放按钮图标
                    if (layout.isRule() || !layout.isHardPen()) {
                        layout.addWordGif(target, info)
                    }
                    if (isShowPaintAnim) {
                        target.showPaintAnim(layout.findViewById<AppCompatImageView>(R.id.imgTask))
                    }
                }
            }
        }
    }
}
