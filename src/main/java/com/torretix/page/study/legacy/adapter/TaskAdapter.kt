/*
 * Binds daily task entries into work-wall rows, each showing a rounded photo, an upload time, a
 * shortened nickname, a grade and a circular avatar. The base adapter supplies context, item
 * lookup via get and the holder, and this class names the layout and fills one row per position.
 */
package com.torretix.page.study.legacy.adapter

import android.content.Context
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.torretix.R
import com.torretix.data.remote.legacy.internal.bean.TaskInfoBean
import com.torretix.page.base.BaseAdapter
import com.torretix.page.base.BaseVH

import hx.infrastructure.glide.roundedCorners
import com.torretix.util.StringUtils

import java.util.Date

class TaskAdapter(context: Context, datas: List<TaskInfoBean.Response.DailyBean>) :
    BaseAdapter<TaskInfoBean.Response.DailyBean>(context, datas) {

    override fun getLayoutId(): Int {
        return R.layout.item_course_detail_work_wall
    }

    override fun renderItemView(holder: BaseVH, position: Int) {
        val ivPhoto: ImageView = holder.getView(R.id.iv_photo)
        val tvUploadTime: TextView = holder.getView(R.id.tv_upload_time)
        val ivAvatar: ImageView = holder.getView(R.id.iv_avatar)
        val tvNickName: TextView = holder.getView(R.id.tv_nick_name)
        val tvGrade: TextView = holder.getView(R.id.tv_grade)
        val data = get(position)
        // The 10 dp corner radius is converted to pixels, so at density 3 it becomes 30 px.
        Glide.with(context).load(data.photo_url).roundedCorners(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 10F,
                context.resources.displayMetrics
            )
        ).into(ivPhoto)
        // Date reads create_time as milliseconds since the epoch.
        tvUploadTime.text = StringUtils.getTimeFormatText(Date(data.create_time)) + ""
        // Names longer than two characters keep their first three plus "...", so "Alice" becomes
        // "Ali...", "Bob" becomes "Bob...", and null or shorter names pass through unchanged.
        if (data.nick_name != null && data.nick_name.length > 2) {
            tvNickName.text = data.nick_name.substring(0, 3) + "..."
        } else {
            tvNickName.text = data.nick_name
        }
        tvGrade.text = data.grade
        // The avatar is circle-cropped, unlike the corner-rounded photo.
        Glide.with(context).load(data.avatar_url).circleCrop().into(ivAvatar)
    }

}
