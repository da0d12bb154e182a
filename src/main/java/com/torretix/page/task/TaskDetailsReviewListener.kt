/*
 * Drives TaskDetailsActivity's views from review whiteboard events. Once the activity has its data
 * bean, recommend equal to 1 reveals ivTaskBG when the recommended animation starts and ivBG when
 * it ends. At the end, is_self equal to 1 also sets isScroll and, when isFirst holds, hands
 * opening the share popup to onNextMetalsAccept as a callback. Clicking a rect swaps the player
 * row and share group for the audio player, seeking to the rect's start time; load errors and
 * image readiness are ignored.
 */
package com.torretix.page.task

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.Group
import com.privenix.review.ReviewException
import com.privenix.review.whiteboard.bean.RectInfo
import com.privenix.review.whiteboard.listener.ReviewAudioAction
import com.privenix.review.whiteboard.listener.ReviewListener
import com.torretix.R
import hx.infrastructure.android.lifecycle.ensureLifecycle
import timber.log.Timber

class TaskDetailsReviewListener internal constructor(private val taskActivity: TaskDetailsActivity) : ReviewListener {
    override fun onLoadError(e: ReviewException?) {

    }

    override fun onRecommendedAnimStart() {
        taskActivity.dataBean?.let {
            if (it.recommend == 1) {
                taskActivity.findViewById<ImageView>(R.id.ivTaskBG).visibility = View.VISIBLE
            }
        }
    }

    override fun onInitSuccess() {
        Timber.v("ReviewLibonInitSuccess")
    }

    override fun onImageResourceReady() {

    }

    override fun onRecommendedAnimEnd() {
        taskActivity.dataBean?.let {
            if (it.is_self == 1) {
                taskActivity.isScroll = true

                // Without isFirst, no popup callback is registered, but isScroll is still set.
                if (taskActivity.isFirst)
                    taskActivity.onNextMetalsAccept {
                        taskActivity.ensureLifecycle {
                            taskActivity.initSharePopupWindow()
                            taskActivity.shareMiniPopWindow?.showAtLocation(
                              taskActivity.findViewById<ImageView>(R.id.ivShare),
                              Gravity.BOTTOM,
                              0,
                              0
                            )
                        }
                    }
            }
            // Checked separately from is_self, so both flags can take effect together.
            if (it.recommend == 1) {
                taskActivity.findViewById<ImageView>(R.id.ivBG).visibility = View.VISIBLE
            }
        }
    }

    override fun onClickRectInfo(
      rectInfo: RectInfo?,
      reviewAudioAction: ReviewAudioAction
    ) {
        rectInfo?.let {
            taskActivity.findViewById<LinearLayout>(R.id.llPlayer).visibility = View.GONE
            taskActivity.findViewById<Group>(R.id.groupShare).visibility = View.GONE
            taskActivity.findViewById<AudioPlayerView>(R.id.vPlayer).visibility = View.VISIBLE
            // resetView comes before setSeek, so the seek is the last change made to the player.
            taskActivity.resetView()
            taskActivity.findViewById<AudioPlayerView>(R.id.vPlayer).setSeek(it.startTime)
        }
    }

}
