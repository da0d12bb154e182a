/*
 * Binds one task from a lesson's task list into a row: thumbnail, elapsed time, like icon and
 * count, a status label and three click targets. A like tap calls the owner's updateItem with the
 * toggled state and adjusted count, then toggleLike with the values as bound. A row tap opens
 * TaskDetailsActivity with the id under "TaskId", and the more icon passes itself and the id to
 * initPopupWindow. contentUrl lets a rebind skip an unchanged image, and unbind resets it.
 */
package com.torretix.page.task

import android.content.Intent
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.torretix.R
import com.torretix.data.remote.StudyService
import com.torretix.util.loadPic
import hx.infrastructure.android.graphics.roundColorDrawable
import hx.infrastructure.util.getFormattedElapsedTime

internal class TaskViewHolder(
    view: View,
    private val toggleLike: (Long, Boolean, Int) -> Unit,
    private val updateItem: (Long, Boolean, Int) -> Unit,
    private val initPopupWindow: (View, Long) -> Unit
) : RecyclerView.ViewHolder(view) {
    /**
     * The last URL passed to loadPic. Null means nothing is cached, so the next bind loads any
     * URL.
     */
    private var contentUrl: String? = null

    fun bind(item: StudyService.GetTasksByLessonData.Task) {
        // apply makes the row's root view the receiver, so findViewById, resources, context and
        // setOnClickListener below all act on it.
        itemView.apply {
            // A null taskUrl loads an empty string. It is cached as that empty string, so a repeat null
            // skips the load.
            if (contentUrl != item.taskUrl.orEmpty()) loadPic(item.taskUrl.orEmpty()) {
                transform {
                    centerCrop()
                    roundCorner(10f)
                }
                ripple()
                thumbnail()
            }
            contentUrl = item.taskUrl.orEmpty()

            findViewById<TextView>(R.id.tvDate).text = getFormattedElapsedTime(item.createTime)
            findViewById<ImageView>(R.id.vLike).setImageResource(if (item.liked) R.mipmap.ic_like2 else R.mipmap.ic_like)
            findViewById<TextView>(R.id.tvLike).text = item.likeCount.toString()

            // Label with rounded corners on all but the third corner
            if (item.status == 1) if (item.listenTimes == 0) {
                findViewById<TextView>(R.id.tvLabel).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvLabel).text = "点评"
                findViewById<TextView>(R.id.tvLabel).background = roundColorDrawable(
                    ResourcesCompat.getColor(resources, R.color.app_red2, null),
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics),
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics),
                    0f,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics)
                )
            } else if (item.recommended) {
                findViewById<TextView>(R.id.tvLabel).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvLabel).text = "上墙"
                findViewById<TextView>(R.id.tvLabel).background = roundColorDrawable(
                    ResourcesCompat.getColor(resources, R.color.app_yellow5, null),
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics),
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics),
                    0f,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics)
                )
            } else findViewById<TextView>(R.id.tvLabel).visibility = View.INVISIBLE
            else findViewById<TextView>(R.id.tvLabel).visibility = View.INVISIBLE

            // The listener captures this bind's item. For example, with liked=true and likeCount=5
            // it calls updateItem(id, false, 4), then toggleLike(id, true, 5) with the pre-tap
            // values.
            findViewById<FrameLayout>(R.id.blockLike).setOnClickListener {
                updateItem(
                    item.id,
                    !item.liked,
                    item.likeCount + if (item.liked) -1 else 1
                )
                toggleLike(item.id, item.liked, item.likeCount)
            }

            setOnClickListener {
                Intent(context, TaskDetailsActivity::class.java).apply {
                    putExtra("TaskId", item.id)
                }.let { context.startActivity(it) }
            }

            findViewById<ImageView>(R.id.vMore).setOnClickListener {
                initPopupWindow(findViewById<ImageView>(R.id.vMore), item.id)
            }
        }
    }

    /**
     * Forces the next bind to reload the image, even if its URL matches the previous one.
     */
    fun unbind() {
        contentUrl = null
    }
}
