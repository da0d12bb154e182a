/*
 * Shows one full-size page per image source string, with each string handed to Glide as is. The
 * image view is the item view itself, and a custom target changes its scale type as each load goes
 * through its states.
 */
package com.torretix.page.picturebook

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.torretix.R

internal class Adapter : RecyclerView.Adapter<VH>() {

    private val mutableData = mutableListOf<String>()

    val data: List<String> get() = mutableData

    /**
     * Replaces the whole list and redraws every item. The elements are copied into the backing
     * list, so later changes to the caller's list are not seen.
     */
    fun setData(list: List<String>) {
        mutableData.clear()
        mutableData.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * ViewPager2 requires item views that fill the pager, hence match-parent in both directions.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = VH(
        AppCompatImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    )

    override fun getItemCount(): Int = data.size

    /**
     * The same placeholder drawable is shown both while loading and after a failed load.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {
        Glide.with(holder.itemView)
            .load(data[position])
            .placeholder(R.drawable.ic_picture_book_placeholder)
            .error(R.drawable.ic_picture_book_placeholder)
            .into(PictureBookImageViewTarget(holder.image))
    }
}
