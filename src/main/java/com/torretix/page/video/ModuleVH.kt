/*
 * Binds one module row. The row's rounded background and status icon depend on whether it is
 * locked or playing, and the adapter supplies its color.
 */
package com.torretix.page.video

import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.torretix.R
import hx.infrastructure.android.graphics.roundColorDrawable

class ModuleVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val name: AppCompatTextView = itemView.findViewById(R.id.module_name)
    val status: AppCompatImageView = itemView.findViewById(R.id.module_status)

    fun updateStatus(lock: Boolean, playing: Boolean, color: Int) {
        // A locked row ignores both color and playing. It always gets a fixed translucent white
        // background and the lock icon.
        if (lock) {
            // The corner radius is 10dp, converted to pixels for the current screen density.
            itemView.background = roundColorDrawable(
                ResourcesCompat.getColor(
                    itemView.resources,
                    R.color.white_alpha_10,
                    null
                ),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    10f,
                    itemView.resources.displayMetrics
                )
            )

            status.visibility = View.VISIBLE
            status.setImageResource(R.drawable.ic_lock_white2)
        } else {
            // The unlocked background is the row color at half opacity: 0x80 is alpha 128 of 255.
            // This replaces whatever alpha the color had.
            val back = ColorUtils.setAlphaComponent(color, 0x80)
            itemView.background = roundColorDrawable(
                back,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    10f,
                    itemView.resources.displayMetrics
                )
            )

            if (playing) {
                status.visibility = View.VISIBLE
                status.setImageResource(R.drawable.ic_study_video_playing)
            } else {
                // GONE rather than INVISIBLE, so the icon takes no space in an unlocked row that
                // is not playing.
                status.visibility = View.GONE
            }
        }
    }
}
