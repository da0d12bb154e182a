/*
 * Shows a list of medal items, each row drawing its icon straight from the item's bitmap and
 * showing the badge name. setData fills the backing list and redraws every row. Each recycled row
 * has its bitmap cleared before reuse.
 */
package com.torretix.page.mine.metals

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torretix.R
import com.torretix.data.remote.legacy.user.MetalItem

class PosterMetalsAdapter : RecyclerView.Adapter<PosterMetalsAdapter.ViewHolder>() {
    /**
     * Only grows: setData appends, so rows from earlier calls stay in the list.
     */
    private val data = ArrayList<MetalItem>()

    fun setData(data: List<MetalItem>) {
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_metals_poster_share, parent, false))

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        holder.unbind()
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(data[position])
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val imgIcon = itemView.findViewById<ImageView>(R.id.imgIcon)
        private val tvMetalName = itemView.findViewById<TextView>(R.id.tvMetalName)

        fun bind(achievement: MetalItem) {
            imgIcon.setImageBitmap(achievement.bmp)
            // A null badge name sets blank text, so the holder does not keep the name from its
            // previous row.
            tvMetalName.text = achievement.badgeName ?: ""
        }

        fun unbind() {
            // Drops the previous item's bitmap from the icon when the row is recycled.
            imgIcon.setImageBitmap(null)
        }
    }
}
