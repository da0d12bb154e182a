/*
 * Shows one full-width image row for each entry of a TypedArray of drawables. Each row is a plain
 * image view created in code, and binding loads the drawable through Glide into
 * HowToStudyImageViewTarget, which sets the row's height once the image is ready.
 */
package com.torretix.page.study

import android.content.res.TypedArray
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

internal class HowToAdapter(val typedArray: TypedArray) : RecyclerView.Adapter<HowToViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HowToViewHolder {
        return HowToViewHolder(AppCompatImageView(parent.context).apply {
            // These must be RecyclerView.LayoutParams because HowToStudyImageViewTarget casts
            // them. WRAP_CONTENT is replaced by the computed height.
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        })
    }

    override fun getItemCount(): Int {
        return typedArray.length()
    }

    override fun onBindViewHolder(holder: HowToViewHolder, position: Int) {
        Glide.with(holder.imageView).load(typedArray.getDrawable(position))
            .into(HowToStudyImageViewTarget(holder.imageView))
    }
}
