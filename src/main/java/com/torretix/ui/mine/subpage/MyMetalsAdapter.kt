/*
 * Fills grid cells from medal achievements, each showing a circle-cropped badge and the badge
 * name. Medals with belong set get black text and the rest get gray, so owned and unowned medals
 * share one list. setData is the only way items enter the adapter, and it adds them to any already
 * held.
 */
package com.torretix.ui.mine.subpage

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.torretix.R
import com.torretix.data.remote.GetAchievementData
import com.torretix.util.common.color
import com.torretix.util.glide.circleCrop

class MyMetalsAdapter : RecyclerView.Adapter<MyMetalsAdapter.ViewHolder>() {

    private val data = ArrayList<GetAchievementData.Achievement>()

    /**
     * Appends instead of replacing, so calling it twice with the same list shows every medal
     * twice.
     */
    fun setData(data: List<GetAchievementData.Achievement>) {
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyMetalsAdapter.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_metal, parent, false)

        return ViewHolder(view)
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        holder.unbind()
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: MyMetalsAdapter.ViewHolder, position: Int) {
        var item = data[position]
        holder.bind(item)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val imgIcon = itemView.findViewById<ImageView>(R.id.imgIcon)
        private val tvLabel = itemView.findViewById<TextView>(R.id.tvLabel)
        private val tvMetalName = itemView.findViewById<TextView>(R.id.tvMetalName)

        fun bind(achievement: GetAchievementData.Achievement) {
            Glide.with(imgIcon).load(achievement.badge_img).circleCrop().into(imgIcon)
            // The label is hidden on every bind, so no cell in this adapter ever shows it.
            tvLabel.visibility = View.GONE
            tvMetalName.text = achievement.badge_name
            tvMetalName.setTextColor(tvMetalName.context.color(if (achievement.belong) R.color.black else R.color.gray))
        }

        fun unbind() {
            // Clearing the icon on recycle leaves the cell blank until the next bind loads another
            // badge.
            imgIcon.setImageBitmap(null)
        }
    }
}
