/*
 * A frame that shows either one chosen image with a delete badge or an empty placeholder with a
 * plus icon. picPath holds the state: setPicture stores a non-empty path and loads it
 * centre-cropped with rounded corners, setEmpty clears it and shows the placeholder, and
 * hasPicture reads it. Taps on the image or the badge go to onSelect and onDelete, which the owner
 * sets; neither callback changes picPath by itself.
 */
package com.torretix.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.torretix.R
import hx.infrastructure.glide.loadPic
import hx.infrastructure.android.graphics.roundColorDrawable

class PictureView @JvmOverloads constructor(context: Context,
                                            attrs: AttributeSet? = null,
                                            defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private val ivImage: ImageView
    private val ivDelete: ImageView

    var picPath: String? = null

    var onSelect: ((PictureView) -> Unit)? = null
    var onDelete: ((PictureView) -> Unit)? = null

    init {
        isFocusable = true
        isClickable = true
        LayoutInflater.from(context).inflate(R.layout.view_picture, this, true)
        // 布局加载后再查找子视图
        ivImage = findViewById(R.id.ivImage)
        ivDelete = findViewById(R.id.ivDelete)
        // setEmpty must run only after both image views are assigned, because it touches both of
        // them.
        setEmpty()

        ivImage.setOnClickListener {
            onSelect?.invoke(this@PictureView)
        }

        ivDelete.setOnClickListener {
            onDelete?.invoke(this@PictureView)
        }
    }

    fun setPicture(picPath: String?) {

        // A null or empty path falls back to the placeholder, so setPicture never stores an empty
        // string.
        if (picPath.isNullOrEmpty()) {
            this.setEmpty()
            return
        }

        this.picPath = picPath
        // This clears the grey placeholder background, so only the rounded picture shows.
        this.ivImage.background = null
        ivImage.loadPic(picPath) {
            transform {
                centerCrop()
                roundCorner(16f)
            }
            thumbnail()
        }
        ivDelete.visibility = View.VISIBLE
    }

    fun setEmpty() {
        picPath = null
        // The radius is 16dp converted to pixels for the current screen density.
        ivImage.background = roundColorDrawable(Color.parseColor("#F1F1F1"),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics))
        ivImage.loadPic(R.drawable.ic_picture_plus) { transform { scale(0.32f) } }
        ivDelete.visibility = View.INVISIBLE
    }

    fun hasPicture(): Boolean = picPath.isNullOrEmpty().not()

}
