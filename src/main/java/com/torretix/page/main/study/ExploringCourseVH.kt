/*
 * Binds one course to a card: it loads the course image and sets a click listener that picks a
 * destination from the item's fields. Channel items open a goods detail screen only when
 * clickBannerJumpType is 1. Other courses open the introduction screen, a web page, or a mini
 * program through openMiniProgram.
 */
package com.torretix.page.main.study

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.webkit.URLUtil
import androidx.recyclerview.widget.RecyclerView
import com.torretix.R
import com.torretix.data.remote.legacy.internal.bean.FindCourseBean
import com.torretix.page.main.home.ChannelBannerGoodsDetailActivity
import com.torretix.page.study.legacy.IntroductionCourseActivity
import com.torretix.page.webview.CommonH5Activity
import com.torretix.util.loadPic
import com.torretix.util.Router

internal class ExploringCourseVH(view: View, private val openMiniProgram: (miniId: String, url: String) -> Unit) : RecyclerView.ViewHolder(view) {

    fun bindCourse(item: FindCourseBean.Response.CoursesBean) = itemView.apply {
        // The view tag holds the last image URL bound, so rebinding the same course skips a
        // reload.
        if (tag != item.course_img) {
            findViewById<View>(R.id.vAD).loadPic(item.course_img) {
                transform {
                    centerCrop()
                    roundCorner(10f)
                }
                thumbnail()
            }
        }
        tag = item.course_img
        setOnClickListener {
            if (item.isFromChannel) {
                if (item.clickBannerJumpType == 1) {
                    ChannelBannerGoodsDetailActivity.actionStart(context, item.bannerId)
                }
                return@setOnClickListener
            }
            if (item.rel_type == 2 && item.is_free != 0) {
                val bundle = Bundle().also {
                    it.putString("course_id", item.course_id)
                }
                // The cast needs itemView's context to be an Activity; course_id is passed as a
                // string in the bundle.
                Router.go(context as Activity, IntroductionCourseActivity::class.java, bundle)
            } else {
                // Only http or https addresses open in CommonH5Activity; a null or empty jump_url
                // goes to openMiniProgram.
                if (URLUtil.isNetworkUrl(item.jump_url)) {
                    CommonH5Activity.actionStart(context, CommonH5Activity.H5_DEFAULT_TYPE, item.jump_url)
                } else {
                    openMiniProgram(item.mini_id, item.jump_url)
                }
            }
        }

    }
}
