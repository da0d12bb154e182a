/*
 * Lists achievements for sharing, each row an icon loaded by Glide from a URL plus the badge name.
 * setData appends to the backing list and redraws all rows. Binding picks one of two image URLs
 * per achievement, and recycling clears the icon.
 */
package com.torretix.page.mine.metals

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.torretix.R
import com.torretix.data.remote.legacy.user.Achievement

class ShareMetalsAdapter : RecyclerView.Adapter<ShareMetalsAdapter.ViewHolder>() {
    private val data = ArrayList<Achievement>()

    /**
     * Appends rather than replaces, so calling it twice shows both lists.
     */
    fun setData(data: List<Achievement>) {
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_metal_share, parent, false))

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

        fun bind(achievement: Achievement) {
            // isLight equal to 1 selects the lit image; any other value falls back to badgeImg.
            val metalUrl = if (achievement.isLight == 1) achievement.badgeLightImg else achievement.badgeImg
            Glide.with(imgIcon)
                .load(metalUrl)
                .into(imgIcon)
            tvMetalName.text = achievement.badgeName
        }

        fun unbind() {
            // Removes the shown image from the recycled row's icon.
            imgIcon.setImageBitmap(null)
        }
    }
}
