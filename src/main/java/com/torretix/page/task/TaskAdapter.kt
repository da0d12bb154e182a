/*
 * Shows a lesson's tasks as fixed-size cards, two per row, with the card size computed from the
 * screen width when the adapter is built. initData replaces the whole list, while updateItem
 * patches one task's like state in place. Each TaskViewHolder receives the toggleLike callback,
 * updateItem and initPopupWindow, so a card can report like changes and open a delete popup. Item
 * ids are stable and come from the task id.
 */
package com.torretix.page.task

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity.BOTTOM
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.PopupWindowCompat
import androidx.recyclerview.widget.RecyclerView
import com.torretix.R
import com.torretix.data.remote.StudyService.GetTasksByLessonData
import hx.infrastructure.android.content.ScreenUtils
import hx.infrastructure.android.graphics.roundColorDrawable

internal class TaskAdapter(
    ctx: Context,
    private val showDeleteDialog: (targetTaskId: Long) -> Unit,
    private val toggleLike: (tid: Long, liked: Boolean, likeCount: Int) -> Unit
) : RecyclerView.Adapter<TaskViewHolder>() {
    /**
     * Owned by the adapter: initData copies the caller's items into it, so later changes to the
     * caller's list do not reach the adapter.
     */
    private val data = mutableListOf<GetTasksByLessonData.Task>()
    private val taskImgWidth: Int
    private val taskImgHeight: Int

    init {
        setHasStableIds(true)
        val screenWidth = ScreenUtils.getScreenWidth(ctx)
        val leftPadding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            20f,
            ctx.resources.displayMetrics
        )
        val gap = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            10f,
            ctx.resources.displayMetrics
        )
        // Screen width minus 20dp padding on each side and a 10dp gap counted twice, split in two.
        // On a 1080px screen at density 3 this gives (1080 - 120 - 60) / 2 = 450px, and the height
        // becomes 450 * 1.32 = 594px.
        val singleTaskImgWidth = (screenWidth - 2 * leftPadding - 2 * gap) / 2
        taskImgWidth = singleTaskImgWidth.toInt()
        taskImgHeight = (taskImgWidth * 1.32).toInt()
    }

    fun initData(data: List<GetTasksByLessonData.Task>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    fun updateItem(taskId: Long, liked: Boolean, likeCount: Int) {
        for (i in data.indices) {
            if (data[i].id == taskId) {
                // A copy with the new like fields replaces the task, and only that position is
                // redrawn. The loop stops at the first match, and an unknown id changes nothing.
                data[i] = data[i].copy(liked = liked, likeCount = likeCount)
                notifyItemChanged(i)
                break
            }
        }
    }

    /**
     * Returns -1 for a position outside the list; stable ids need each task id to be unique within
     * the list.
     */
    override fun getItemId(position: Int): Long = data.getOrNull(position)?.id ?: -1L

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskViewHolder {
        val holder = TaskViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_task, parent, false),
            toggleLike,
            ::updateItem,
            ::initPopupWindow
        )
        holder.itemView.findViewById<TextView>(R.id.tvDate).run {
            background = roundColorDrawable(
                color = Color.parseColor("#33000000"),
                radius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    10f,
                    resources.displayMetrics
                )
            )
        }
        holder.itemView.findViewById<FrameLayout>(R.id.blockLike).run {
            val solidWhite = ResourcesCompat.getColor(resources, R.color.white, null)
            background = roundColorDrawable(
                color = solidWhite,
                radius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    10f,
                    resources.displayMetrics
                )
            )
        }
        // Every card gets the width and height computed in init, replacing the size the layout
        // declared.
        holder.itemView.apply {
            layoutParams = layoutParams.apply {
                width = taskImgWidth
                height = taskImgHeight
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {
        holder.bind(data[position])
    }

    override fun onViewRecycled(holder: TaskViewHolder) {
        super.onViewRecycled(holder)
        // unbind runs each time a view is recycled, pairing with the bind call in
        // onBindViewHolder.
        holder.unbind()
    }

    internal fun initPopupWindow(root: View, taskId: Long) {

        val contentView = LayoutInflater.from(root.context)
            .inflate(R.layout.item_popup, null, false)

        // 创建popupwindow
        val popupWindow = PopupWindow(
            contentView,
            WRAP_CONTENT,
            WRAP_CONTENT,
            true // focusable=true 能触发返回键的事件
        )
        //设置动画
        popupWindow.animationStyle = R.anim.actionsheet_dialog_in
        //设置touch事件
        popupWindow.isTouchable = true
        // 拦截器返回false，事件继续分发
        popupWindow.setTouchInterceptor { _, _ -> false }
        popupWindow.setBackgroundDrawable(root.context.getDrawable(R.drawable.item_popup_bg))

        // Deletion is handed to showDeleteDialog with the id of the task that opened this popup,
        // and the popup closes right away whatever the dialog does next.
        contentView.findViewById<TextView>(R.id.tvDel).setOnClickListener {
            showDeleteDialog(taskId)
            popupWindow.dismiss()
        }

        val resources = root.context.resources
        // Anchored below root and shifted 30dp to the left through the negative x offset, with no
        // vertical offset.
        PopupWindowCompat.showAsDropDown(
            popupWindow,
            root,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                30f,
                resources.displayMetrics
            ).toInt() * -1,
            0,
            BOTTOM
        )
    }

    override fun getItemCount(): Int = data.size
}
