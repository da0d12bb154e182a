/*
 * Builds a horizontal, centered, clickable row showing an image followed by bold text, configured
 * entirely from XML attributes read once in the constructor. Every attribute is copied into a
 * local before the styled array is recycled, and only then are the two children created. The image
 * is added first, so its right margin sets the gap before the text.
 */
package hx.infrastructure.android.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import hx.infrastructure.R

/**
 * 图片和文字按钮
 */
class ImageTextButton(
    context: Context,
    attrs: AttributeSet
)
    : LinearLayout(context, attrs) {
    init {
        orientation = HORIZONTAL

        gravity = Gravity.CENTER

        isClickable = true
        // Focusability is only set from API 26 upward; older versions keep the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            isFocusable = true
        }

        //region 解装饰 context, attrs
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageTextButton)
        val image = typedArray.getDrawable(R.styleable.ImageTextButton_itb_image)
        // Without this attribute the size is 0, so the image view gets a 0×0 box and shows
        // nothing.
        val imageSize = typedArray.getDimensionPixelSize(R.styleable.ImageTextButton_itb_image_size, 0)
        val imageMargin = typedArray.getDimensionPixelSize(R.styleable.ImageTextButton_itb_image_margin, 0)
        val text = typedArray.getString(R.styleable.ImageTextButton_itb_text)
        val textSize = typedArray.getDimension(R.styleable.ImageTextButton_itb_text_size, 12F)
        val textColor = typedArray.getColor(R.styleable.ImageTextButton_itb_text_color, Color.BLACK)

        // Must come after the last read, because the array cannot be read once recycled.
        typedArray.recycle()
        //endregion

        //region 添加子 View
        val imageView = ImageView(context)
        // The image box is square (imageSize by imageSize), and FIT_CENTER scales the drawable
        // inside it while keeping its aspect ratio.
        imageView.layoutParams = LayoutParams(imageSize, imageSize)
            .also { it.rightMargin = imageMargin }
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        imageView.setImageDrawable(image)
        addView(imageView)

        val textView = TextView(context)
        textView.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        textView.text = text
        textView.typeface = Typeface.DEFAULT_BOLD
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        textView.setTextColor(textColor)
        addView(textView)

        //endregion
    }
}
