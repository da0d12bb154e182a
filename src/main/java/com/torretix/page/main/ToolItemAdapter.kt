/*
 * Binds tool entries to list rows, showing each tool's name and loading its icon from iconUrl.
 * Glide fetches the icon as a raw file, not a decoded image. A custom target then chooses a
 * decoding path: a static bitmap for ordinary images, or an animated ApngDrawable when the file is
 * APNG. When a row is detached from the window, its pending Glide request is cleared. This keeps a
 * recycled row from receiving another item's icon.
 */
package com.torretix.page.main

import android.graphics.BitmapFactory
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ImageViewTarget
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.linecorp.apng.ApngDrawable
import com.torretix.R
import com.torretix.data.remote.StudyService
import java.io.File
import java.io.FileInputStream

class ToolItemAdapter(itemRes: Int) :
    BaseQuickAdapter<StudyService.ToolItemBean, BaseViewHolder>(itemRes) {


    // 当 item 从窗口中分离时调用，在这里清除 Glide 请求
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // 获取 ImageView 并清除 Glide 资源
        val ivItemIcon = holder.getView<ImageView>(R.id.ivItemIcon)
        // Cancels the load for this ImageView, so a late result cannot land on a row that now
        // shows a different item.
        Glide.with(ivItemIcon).clear(ivItemIcon)
    }

    override fun convert(holder: BaseViewHolder, item: StudyService.ToolItemBean) {

        val ivItemIcon = holder.getView<ImageView>(R.id.ivItemIcon)

        holder.getView<TextView>(R.id.tvItemName).text = item.toolName

        // Loading asFile keeps the raw bytes, so the APNG check below can inspect the file before
        // choosing a decoder.
        Glide.with(ivItemIcon)
            .asFile()
            .load(item.iconUrl)
            .placeholder(R.drawable.ic_tool_item_placeholder)
            .error(R.drawable.ic_tool_item_placeholder)
            .into(object : ImageViewTarget<File>(ivItemIcon) {
                override fun setResource(resource: File?) {
                    try {
                        // A missing file falls back to the same placeholder used while loading and
                        // on error.
                        if (resource == null) {
                            ivItemIcon.setImageResource(R.drawable.ic_tool_item_placeholder)
                            return
                        }

                        if (!ApngDrawable.isApng(resource)) {
                            // decodeFile returns null for an unreadable image, which leaves the
                            // view without a bitmap.
                            val bitmap = BitmapFactory.decodeFile(resource.absolutePath)
                            ivItemIcon.setImageBitmap(bitmap)
                            return
                        }

                        // use closes the stream once decoding finishes, even if decode throws.
                        val apngDrawable = FileInputStream(resource).use { fis ->
                            ApngDrawable.decode(fis)
                        }

                        // Scales the animation frames to the screen density of the adapter's
                        // context.
                        apngDrawable.setTargetDensity(
                            mContext.resources.displayMetrics
                        )
                        // A loop count of 0 means the animation repeats without end.
                        apngDrawable.loopCount = 0
                        apngDrawable.start()
                        ivItemIcon.setImageDrawable(apngDrawable)
                    } catch (e: Exception) {
                        // Any decode failure is only logged, and the view keeps whatever it showed
                        // before.
                        e.printStackTrace()
                    }

                }
            })

    }
}
