/*
 * Feeds course entries into the banner carousel, one page per entry. The banner library calls
 * onCreateHolder to inflate home_banner_item and onBindView for each page, which hands the entry
 * to the holder's setView to load course_img into the image view.
 */
package com.torretix.page.main.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.torretix.R
import com.torretix.data.remote.legacy.internal.bean.FindCourseBean
import com.torretix.util.loadPic
import com.youth.banner.adapter.BannerAdapter

class HomeBannerAdapter(list: List<FindCourseBean.Response.CoursesBean>):
    BannerAdapter<FindCourseBean.Response.CoursesBean, HomeBannerAdapter.BannerImgViewHolder>(list) {
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): HomeBannerAdapter.BannerImgViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.home_banner_item, parent, false)
        return BannerImgViewHolder(view)
    }

    /**
     * The entry is nullable and is passed on unchecked; position and size are not used.
     */
    override fun onBindView(holder: HomeBannerAdapter.BannerImgViewHolder, data: FindCourseBean.Response.CoursesBean?, position: Int, size: Int) {
        holder.setView(data)
    }

    inner class BannerImgViewHolder(view: View): RecyclerView.ViewHolder(view) {
        fun setView(adBean: FindCourseBean.Response.CoursesBean?) {
            // A null entry or null course_img falls back to an empty string, and
            // ic_banner_placeholder is given both as the thumbnail and as the last argument.
            itemView.findViewById<ImageView>(R.id.iv_home_banner_item).loadPic(adBean?.course_img ?: "", {
                thumbnail(R.drawable.ic_banner_placeholder)
                transform {
                    centerCrop()
                    roundCorner(20f)
                }
            }, R.drawable.ic_banner_placeholder)
        }
    }

}
