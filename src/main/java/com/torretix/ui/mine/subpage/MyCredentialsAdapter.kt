/*
 * Fills a grid of CertificateImageView cells from certificate achievements. Each cell shows the
 * badge image as its background, plus the title and a formatted creation time. The activity passes
 * the list in through setData, and the adapter keeps the items in its own list.
 */
package com.torretix.ui.mine.subpage

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.torretix.R
import com.torretix.data.remote.GetAchievementData
import com.torretix.ui.widget.CertificateImageView
import com.torretix.util.StringUtils
import com.torretix.util.glide.backgroundTarget
import com.torretix.util.glide.centerCrop

class MyCredentialsAdapter : RecyclerView.Adapter<MyCredentialsAdapter.ViewHolder>() {

    private val data = ArrayList<GetAchievementData.Achievement>()

    /**
     * Adds the new items to those already held instead of replacing them, so a second call shows
     * both lists. notifyDataSetChanged then redraws every cell.
     */
    fun setData(data: List<GetAchievementData.Achievement>) {
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyCredentialsAdapter.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_credential, parent, false)
        return ViewHolder(view)
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        holder.unbind()
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: MyCredentialsAdapter.ViewHolder, position: Int) {
        var item = data[position]
        holder.bind(item)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val itemContent = itemView.findViewById<CertificateImageView>(R.id.iv_credentials)
        fun bind(achievement: GetAchievementData.Achievement) {
            // The badge is loaded into the view's background, not its image content, which is why
            // unbind clears the background.
            Glide.with(itemContent).load(achievement.badge_img).centerCrop().into(itemContent.backgroundTarget())
            itemContent.setMessageAndSize(achievement.title,8)
            itemContent.setCreateTimeAndSize(StringUtils.transForDate1(achievement.create_time),6)

        }

        fun unbind() {
            // Clearing the background on recycle blanks the cell until the next bind loads another
            // badge.
            itemContent.background = null
        }
    }
}
