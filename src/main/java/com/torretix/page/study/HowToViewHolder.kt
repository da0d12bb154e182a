/*
 * A row holder whose item view is itself the image view, so passing any other view type fails on
 * the cast.
 */
package com.torretix.page.study

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

internal class HowToViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val imageView: AppCompatImageView = itemView as AppCompatImageView
}
