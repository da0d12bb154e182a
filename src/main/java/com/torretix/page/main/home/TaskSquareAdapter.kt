/*
 * Holds the task square rows for a RecyclerView: setup replaces the list, append adds a page, and
 * updateLikeState patches one row. Binding one of the last two positions calls onNearBottom so the
 * host can load more. Each holder gets toggleLike for taps and updateLikeState to patch its row.
 */
package com.torretix.page.main.home

import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torretix.R
import com.torretix.data.remote.legacy.home.DailyItem
import com.torretix.page.base.BaseFragment
import hx.infrastructure.android.graphics.roundColorDrawable

class TaskSquareAdapter(
    private val onNearBottom: () -> Unit,
    private val toggleLike: (Long, Boolean, Int) -> Unit,
    private val frag: BaseFragment?
) : RecyclerView.Adapter<TaskSquareVH>() {

    private var data: MutableList<DailyItem> = mutableListOf()

    companion object {
        /** 点赞变化 */
        const val PAYLOAD_LIKE_CHANGED = 100
    }

    fun setup(data: List<DailyItem>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    fun append(data: List<DailyItem>) {
        this.data.addAll(data)
        // The insert starts at the old size. For example, 10 rows plus 4 new ones notifies start
        // 10 and count 4.
        notifyItemRangeInserted(this.data.size - data.size, data.size)
    }

    fun updateLikeState(taskId: Long, liked: Boolean, likeCount: Int) {
        // A task id that is not in the loaded rows returns early with no change.
        val index = data.indexOfFirst { it.taskId == taskId }
        if (index == -1) return
        data[index] = data[index].copy(liked = liked, likeCount = likeCount)
        // The payload sends the rebind through the three-argument onBindViewHolder, which rebinds
        // with the like flag set.
        notifyItemChanged(index, PAYLOAD_LIKE_CHANGED)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskSquareVH {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_square_task, parent, false)
        // A white rounded background with a 15dp radius, converted to pixels for the screen
        // density.
        view.background = roundColorDrawable(
            Color.WHITE,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, view.resources.displayMetrics)
        )
        return TaskSquareVH(view, frag)
    }

    override fun onViewRecycled(holder: TaskSquareVH) {
        super.onViewRecycled(holder)
        holder.unbind()
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: TaskSquareVH, position: Int) {
        data.getOrNull(position)?.also { holder.bind(it, ::updateLikeState, toggleLike, false) }
        // The call fires when position + 3 > itemCount. With 20 rows, that is binding position 18
        // or 19.
        if ((position + 1 + 2) > itemCount) onNearBottom()
    }

    override fun onBindViewHolder(holder: TaskSquareVH, position: Int, payloads: MutableList<Any>) {
        // Payloads can be merged, so the code checks with contains instead of the first element.
        val islike = payloads.contains(PAYLOAD_LIKE_CHANGED)
        // Any other payload goes to super, which falls back to the full two-argument bind.
        if (islike) data.getOrNull(position)?.also { holder.bind(it, ::updateLikeState, toggleLike, islike) }
        else super.onBindViewHolder(holder, position, payloads)
    }
}
