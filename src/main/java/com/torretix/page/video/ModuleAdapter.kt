/*
 * Shows a list of video modules. The index marks one row as selected, and every position at or
 * past firstLockedIndex is shown as locked. A click reports the row's position, its module and its
 * lock state to the callback.
 */
package com.torretix.page.video

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torretix.R
import com.torretix.usecase.study.VideoModule
import hx.infrastructure.android.view.inflate

class ModuleAdapter(
    private val colors: IntArray,
    private val callback: (Int, VideoModule, Boolean) -> Unit) : RecyclerView.Adapter<ModuleVH>() {

    private val data = ArrayList<VideoModule>()

    var index: Int = 0
        set(value) {
            // Skips the full rebind when the selection does not change.
            if (field == value) return
            field = value
            notifyDataSetChanged()
        }

    // Only ever moves forward; lower values are ignored.
    var firstLockedIndex: Int = 0
        set(value) {
            if (field >= value) return
            field = value
            notifyDataSetChanged()
        }

    fun setData(index: Int, videoList: ArrayList<VideoModule>) {
        data.clear()
        data.addAll(videoList)
        this.index = index
        // The first unfinished module stays open; everything after it is locked.
        val first = videoList.indexOfFirst { !it.finished }
        // Example: finished flags [true, false, false] give first = 1, so locking starts at
        // position 2. A list where every module is finished gives data.size, so nothing is locked.
        firstLockedIndex = if (first == -1) data.size else first + 1
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModuleVH {
        return ModuleVH(parent.inflate(R.layout.item_study_module_video))
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ModuleVH, position: Int) {
        val item = data[position]

        val lock = position >= firstLockedIndex
        val select = index == position
        // Colors cycle through the array: with 3 colors, position 4 uses colors[1]. The array must
        // be non-empty, because the modulo divides by its size.
        holder.updateStatus(lock, select, colors[position % colors.size])

        holder.name.text = item.title
        // The lock flag is worked out again when the row is clicked. It therefore uses
        // firstLockedIndex as it is at that moment, while position and item are the ones captured
        // when the row was bound.
        holder.itemView.setOnClickListener { callback(position, item, position >= firstLockedIndex) }
    }
}
