/*
 * Lays out user avatars as square icons sized from the parent's dimensions. setData stores the
 * parent width and height along with the users. Every bind reuses those sizes to fit an icon
 * before loading the avatar cropped to an oval.
 */
package com.torretix.page.mine.metals

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.view.MarginLayoutParamsCompat
import androidx.recyclerview.widget.RecyclerView

import com.torretix.R
import com.torretix.data.remote.legacy.user.User
import com.torretix.util.loadPic

class SplashMetalsAdapter : RecyclerView.Adapter<SplashMetalsAdapter.ViewHolder>() {
    private val data = ArrayList<User>()
    /**
     * Parent size in pixels, zero until setData supplies it.
     */
    private var parentW = 0
    private var parentH = 0

    fun setData(data: List<User>, parentW: Int, parentH: Int) {
        this.parentW = parentW
        this.parentH = parentH
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_metal_splash, parent, false))

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        holder.unbind()
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(data[position], parentW, parentH)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val imgIcon = itemView.findViewById<ImageView>(R.id.imgIcon)

        fun bind(user: User, parentW: Int, parentH: Int) {
            // Square icon sized to fit six columns and two rows within the parent
            val width: Int = (parentW - (
                (imgIcon.layoutParams as? ViewGroup.MarginLayoutParams)
                    ?.let { MarginLayoutParamsCompat.getMarginStart(it) + MarginLayoutParamsCompat.getMarginEnd(it) } ?: 0
                ) * 6) / 6
            // Example: parentW 600 with 10px start and end margins gives (600 - 20*6)/6 = 80.
            // parentH 200 with a 10px top margin gives (200 - 20)/2 = 90, so wh becomes 80. Only
            // the top margin, doubled, is taken off the height.
            val height: Int = (parentH - (
                    (imgIcon.layoutParams as? ViewGroup.MarginLayoutParams)
                        ?.let { it.topMargin * 2} ?: 0
                    )) / 2
            // The smaller side wins, so the icon stays square and fits both limits.
            val wh = minOf(width, height)
            imgIcon.layoutParams = imgIcon.layoutParams.apply {
                this.width = wh
                this.height = wh
            }

            // A null avatar is passed as an empty string. The default avatar drawable is given
            // both as the thumbnail and as the last argument.
            imgIcon.loadPic(user.avatar ?: "", {
                transform {
                    centerCrop()
                    oval()
                }
                thumbnail(R.drawable.ic_default_avator)
            }, R.drawable.ic_default_avator)
        }

        fun unbind() {
            imgIcon.setImageBitmap(null)
        }
    }
}
