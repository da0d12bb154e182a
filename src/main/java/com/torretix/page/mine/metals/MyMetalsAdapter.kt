/*
 * A RecyclerView adapter lists badges, each row showing the badge image and name. Rows come from
 * setData, and a tap on a row hands its Achievement to the MedalsPageAdapter callback given at
 * construction. Recycled rows have their image cleared.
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
import com.torretix.util.clicks

/*
我的勋章
 */
class MyMetalsAdapter(private val callBack: MedalsPageAdapter.MetalsItemClickCallback) : RecyclerView.Adapter<MyMetalsAdapter.ViewHolder>() {

    private val data = arrayListOf<Achievement>()

    fun setData(data: List<Achievement>) {
        // New items are appended to the rows already there, so passing the same list twice shows
        // each badge twice; notifyDataSetChanged then rebinds every row.
        this.data += data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return ViewHolder(layoutInflater.inflate(R.layout.item_metal, parent, false))
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        holder.unbind()
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(data[position],callBack)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val imgIcon: ImageView = itemView.findViewById(R.id.imgIcon)
        private val tvMetalName : TextView = itemView.findViewById(R.id.tvMetalName)
        fun bind(achievement: Achievement,callBack: MedalsPageAdapter.MetalsItemClickCallback) {
            // The lit image is used only when isLight == 1; any other value shows badgeImg.
            Glide.with(imgIcon).load(if (achievement.isLight==1) achievement.badgeLightImg else achievement.badgeImg).into(imgIcon)
            tvMetalName.text = achievement.badgeName
            // A new click subscription is made on every bind, and each one reports the achievement
            // bound at that time.
            itemView.clicks().subscribe { callBack.onClickMetals(achievement) }
        }
        fun unbind() {
            // Clearing the bitmap stops a reused holder from showing the previous badge while the
            // next Glide load is still running.
            imgIcon.setImageBitmap(null)
        }
    }
}
