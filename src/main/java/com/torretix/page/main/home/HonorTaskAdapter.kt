/*
 * Shows a list of honor task items in a RecyclerView, giving the first row its own layout and the
 * rest a shared one. setup replaces the whole list, and updateLikeState patches a single item.
 * When one item's like state changes, the adapter sends a payload so only that part of the row is
 * rebound. Each holder receives updateLikeState and the external toggleLike callback when it is
 * bound. Holders are unbound when recycled.
 */
package com.torretix.page.main.home

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.torretix.R
import com.torretix.data.remote.legacy.home.WorkTasksItem
import com.torretix.page.base.BaseFragment

import hx.infrastructure.android.graphics.roundColorDrawable

/**
 * toggleLike receives the task id, a liked flag and a like count, and is passed unchanged to every
 * holder on bind.
 */
class HonorTaskAdapter(
    private val toggleLike: (Long, Boolean, Int) -> Unit,
    private val frag: BaseFragment
) : RecyclerView.Adapter<HonorTaskVH>() {
    init {
        // Stable ids come from getItemId, so RecyclerView can match rows across full data set
        // changes.
        setHasStableIds(true)
    }

    private val data = mutableListOf<WorkTasksItem>()
    /**
     * Copies the given list rather than keeping it, so later changes by the caller do not reach
     * the adapter.
     */
    fun setup(data: List<WorkTasksItem>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Does nothing when the task is not in the list. isLiked is stored as 1 for liked and 2
     * otherwise.
     */
    fun updateLikeState(taskId: Long, liked: Boolean, likeCount: Int) {
        val i = data.indexOfFirst { it.taskId == taskId }
        if (i == -1) return
        // Replaces the item with a copy instead of changing it in place.
        data[i] = data[i].copy(likeCount = likeCount, isLiked = if (liked) 1 else 2)
        notifyItemChanged(i, HonorTaskAdapter.PAYLOAD_LIKE_CHANGED)
    }


    /**
     * viewType 0 (position 0 only) inflates item_honor_first; any other value inflates
     * item_honor_other.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HonorTaskVH {
        val v = LayoutInflater.from(parent.context).inflate(
            if (viewType == 0) R.layout.item_honor_first else R.layout.item_honor_other,
            parent,
            false
        )
        // The rounded 13dp background is applied at once if the view is already laid out.
        // Otherwise it is applied after the first layout pass.
        if (ViewCompat.isLaidOut(v) && !v.isLayoutRequested) {
            v.findViewById<View>(R.id.container).apply {
                background = roundColorDrawable(
                    ResourcesCompat.getColor(v.resources, R.color.black_alpha_55, null),
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13f, v.resources.displayMetrics)
                )
            }
        } else {
            v.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself first, so the background is set only once per
                    // inflated view.
                    view.removeOnLayoutChangeListener(this)

                    v.findViewById<View>(R.id.container).apply {
                        background = roundColorDrawable(
                            ResourcesCompat.getColor(v.resources, R.color.black_alpha_55, null),
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13f, v.resources.displayMetrics)
                        )
                    }
                }
            })
        }
        return HonorTaskVH(v, frag)
    }

    override fun getItemId(position: Int): Long {
        // Shifts taskId left by 8 bits and adds the position; for example, taskId 3 at position 1
        // gives 3*256+1 = 769.
        return (data[position].taskId shl 8) + position
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: HonorTaskVH, position: Int) {
        // An out-of-range position binds nothing instead of throwing.
        val item = data.getOrNull(position) ?: return
        holder.bind(item, ::updateLikeState, this.toggleLike, false)
    }

    override fun onBindViewHolder(holder: HonorTaskVH, position: Int, payloads: MutableList<Any>) {
        // A like-only change rebinds with the partial flag set to true. Any other payload list,
        // including an empty one, falls through to the full bind.
        if (payloads.contains(PAYLOAD_LIKE_CHANGED)) {
            val item = data.getOrNull(position) ?: return
            holder.bind(item, ::updateLikeState, this.toggleLike, true)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onViewRecycled(holder: HonorTaskVH) {
        super.onViewRecycled(holder)
        // Releases whatever the holder set up in bind before the view is reused.
        holder.unbind()
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 0 else 1
    }

    companion object {
        const val PAYLOAD_LIKE_CHANGED = 100
    }
}
