/*
 * Holds one pager page; the item view itself is the image.
 */
package com.torretix.page.picturebook

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

internal class VH(itemView: AppCompatImageView) : RecyclerView.ViewHolder(itemView) {
    val image = itemView
}
