/*
 * Runs after all audio has played. It snapshots the whole layout onto a white bitmap, merges the
 * canvas bitmap at its offset, and passes the result to the RecommendView erase animation.
 * RectViews become clickable only when that animation ends, and the stamp star animation then
 * clears isShowingRecommendAnim. Meanwhile the canvas frame is restyled and the task image
 * resized. Before the next draw the canvas resets to its last state and every rect view is paused.
 */
package com.privenix.review.whiteboard

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.core.view.doOnPreDraw
import com.privenix.review.R
import com.privenix.review.whiteboard.widget.ClickableConstraintLayout
import com.privenix.review.whiteboard.widget.ReviewedCanvasView
import com.privenix.review.whiteboard.widget.rect.RectView
import com.privenix.review.whiteboard.widget.v2.recommend.RecommendView
import com.privenix.review.whiteboard.widget.v2.recommend.StampView

/**
 * 播放完所有语音后执行
 *
 */
internal class PlayAudioCompletedAction(private val layout: ReviewWhiteBoardLayout) :
    () -> Unit {
    override fun invoke() {
        // 获取到背景图
        val background = Bitmap.createBitmap(
            layout.width,
            layout.height,
            Bitmap.Config.ARGB_8888
        )
        // The white fill keeps transparent areas of the layout from staying transparent in the
        // snapshot.
        background.eraseColor(Color.WHITE)
        layout.draw(Canvas(background))
        // 获取画板的Bitmap
        val canvasView = layout.findViewById<ReviewedCanvasView>(R.id.canvasView)
        // canvasView's left and top are relative to viewCanvas, so the two offsets are added to
        // place the canvas bitmap in layout coordinates, for example 40 + 20 = 60 px.
        val viewCanvas = layout.findViewById<ClickableConstraintLayout>(R.id.viewCanvas)
        val canvasBitmap = canvasView.bitmap
        // 将画板Bitmap绘制到背景图上
        val combineBitmap = layout.combineBitmap(
            background, canvasBitmap, (viewCanvas.left + canvasView.left).toFloat(),
            (viewCanvas.top + canvasView.top).toFloat()
        )
        // 开始播放推荐动画
        layout.findViewById<RecommendView>(R.id.recommendView).startEraseAnim(combineBitmap,
            {
                //动画开始进行回调
                layout.reviewOptions?.listener?.onRecommendedAnimStart()
            },
            {
                for (rectView in layout.mapView.values) {
                    rectView.setAllowClickable(true)
                }
                //推荐动画结束后执行星星动画
                layout.findViewById<StampView>(R.id.stampView).startStarAnim {
                    // The flag stays true until the star animation ends, and onViewSelected adds
                    // no gifs or paint animations before then.
                    layout.isShowingRecommendAnim = false
                    //动画结束回调
                    layout.reviewOptions?.listener?.onRecommendedAnimEnd()
                }
            })
        // 设置画板背景并调整任务图尺寸
        viewCanvas.setBackgroundResource(R.drawable.reviewlib_canvas_box)
        // The width drops a 9% margin on each side, and the height keeps a 713:936 ratio. For
        // example, width 1000 gives 1000 - 2*90 = 820, and 820*936/713 = 1076 with integer
        // division.
        layout.updateImgTaskSize(
            viewCanvas.width - 2 * (viewCanvas.width * 0.09).toInt(),
            (viewCanvas.width - 2 * (viewCanvas.width * 0.09).toInt()) * 936 / 713
        )
        // This is deferred to pre-draw so the reset runs after the resize is laid out and before
        // the canvas draws again.
        canvasView.doOnPreDraw {
            //画板恢复到最后一次的状态
            canvasView.resetToLast()
            //将所有的RectView置为暂停播放状态
            for (rectView in layout.mapView.values) {
                rectView.updateState(RectView.State.pause)
            }

        }
    }
}
