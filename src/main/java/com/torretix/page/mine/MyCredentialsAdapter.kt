/*
 * Shows a list of Achievement badges in a RecyclerView, each row a CertificateImageView whose
 * background is the badge image loaded by Glide and whose text holds the title and the formatted
 * creation time. Items arrive only through setData, and a recycled row has its background cleared
 * before it is reused.
 */
package com.torretix.page.mine

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.torretix.R
import com.torretix.data.remote.legacy.user.Achievement
import hx.infrastructure.android.widget.CertificateImageView
import hx.infrastructure.glide.backgroundTarget
import com.torretix.util.StringUtils

class MyCredentialsAdapter : RecyclerView.Adapter<MyCredentialsAdapter.ViewHolder>() {
    /**
     * Only ever grows: setData appends and nothing here removes items.
     */
    private val data = ArrayList<Achievement>()

    /**
     * Appends to whatever is already held rather than replacing it, then redraws every row.
     */
    fun setData(data: List<Achievement>) {
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_credential, parent, false)
        return ViewHolder(view)
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        holder.unbind()
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(data[position])
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val itemContent = itemView.findViewById<CertificateImageView>(R.id.iv_credentials)

        fun bind(achievement: Achievement) {
            Glide.with(itemContent)
                    .load(achievement.badgeImg)
                    .centerCrop()
                    .into(itemContent.backgroundTarget())

            itemContent.setMessageAndSize(achievement.title, 8)
            itemContent.setCreateTimeAndSize(StringUtils.transForDate1(achievement.createTime), 6)
        }

        fun unbind() {
            // Drops the loaded badge so a recycled row shows no old image while the next one
            // loads.
            itemContent.background = null
        }
    }
}
