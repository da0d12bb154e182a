/*
 * Feeds an android.widget.BaseAdapter with one image row per ImgBeanItem, sizing each image view
 * to the item's stored width and height before loading its URL. getView reuses rows through a
 * holder kept in the view tag, and getView and getItem both guard against out-of-range positions.
 */
package com.torretix.page.study.legacy.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView

import com.torretix.R
import com.torretix.util.loadPic

class IntroductionCourseAdapter(val list: List<ImgBeanItem>) : BaseAdapter() {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        var convertView = convertView
        // Out-of-range positions yield a null view rather than an exception.
        if (position >= 0 && position < list.size) {
            val holder: ImgViewHolder
            // A fresh view stores its holder in the tag; a recycled view reads it back, so
            // recycled views must come from this adapter.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.context).inflate(R.layout.item_course_introduction, parent, false)
                holder = ImgViewHolder(convertView)
                convertView!!.tag = holder
            } else {
                holder = convertView.tag as ImgViewHolder
            }
            holder.setView(list[position])
            return convertView
        }
        return null
    }

    override fun getItem(position: Int): Any {
        // Out-of-range positions return an empty string instead of an item.
        return if (position >= 0 && position < list.size) list[position] else ""
    }

    override fun getCount(): Int {
        return list.size
    }

    override fun getItemId(position: Int): Long {
        // The id is just the position, so it follows index, not item identity.
        return position.toLong()
    }

    class ImgViewHolder(val itemView: View) {
        val iv: ImageView = itemView.findViewById(R.id.iv_course_introduction)

        fun setView(imgBean: ImgBeanItem) {
            // Hiding first keeps a recycled row from showing the previous image when this item's
            // height is zero.
            iv.visibility = View.GONE
            if (imgBean.ivHeight == 0) return
            iv.visibility = View.VISIBLE
            val params = iv.layoutParams
            params.height = imgBean.ivHeight
            params.width = imgBean.ivWidth
            // The placeholder is passed as a thumbnail while the URL loads.
            iv.loadPic(imgBean.imgUrl) { thumbnail(R.mipmap.ic_placeholder) }
        }
    }
}
