/*
 * Builds a horizontal, centred, clickable row that shows an image followed by bold text, all
 * configured from XML attributes read once at construction. The attributes are read first and the
 * typed array is recycled, then the ImageView and the TextView are added in that order, so the
 * image always comes first. Nothing is exposed to change the image or text after the view is
 * built.
 */
package com.torretix.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.support.annotation.ColorInt
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.torretix.R

class ImageTextButton(context: Context,attrs : AttributeSet):LinearLayout(context,attrs){
    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        isClickable = true
        // Focusable is set only on API 26 and above; on older levels it keeps its default.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            isFocusable = true
        }
        val sharedStyleable = context.obtainStyledAttributes(attrs,R.styleable.ImageTextButton)
        val src = sharedStyleable.getDrawable(R.styleable.ImageTextButton_itb_image)
        // The size defaults to 0, so without itb_image_size the image gets 0×0 layout params and
        // takes no space.
        val imageSize = sharedStyleable.getDimensionPixelSize(R.styleable.ImageTextButton_itb_image_size,0)
        val imageMarginEnd = sharedStyleable.getDimensionPixelSize(R.styleable.ImageTextButton_itb_image_margin,0)
        val text = sharedStyleable.getString(R.styleable.ImageTextButton_itb_text)
        val textSize = sharedStyleable.getDimension(R.styleable.ImageTextButton_itb_text_size,12f)
        @ColorInt val textColor = sharedStyleable.getColor(R.styleable.ImageTextButton_itb_text_color,Color.BLACK)
        // Recycling comes after every read because the typed array must not be used once it is
        // recycled.
        sharedStyleable.recycle()
        addView(ImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(imageSize,imageSize).apply {
                // The gap is set as a right margin, separating the image from the text that
                // follows it.
                rightMargin = imageMarginEnd
            }
            scaleType = ImageView.ScaleType.FIT_CENTER
            setImageDrawable(src)
        })
        addView(TextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)
            setText(text)
            typeface = Typeface.DEFAULT_BOLD
            setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize)
            setTextColor(textColor)
        })
    }
}
