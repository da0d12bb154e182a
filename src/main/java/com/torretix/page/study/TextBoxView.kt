/*
 * Draws a selectable, lockable card that shows a single character, free text or a remote image,
 * with a label and an optional corner tag. `setup` sets content, label, lock, selection and tag in
 * that order, and the chainable setters change lock, selection and tag afterwards. `boxSelected`
 * and `boxLocked` hold the current state, and `prevImg` remembers the last image requested so the
 * same URL is not reloaded. `unset` cancels the image request and drops the image background, so
 * the next `setup` reloads even the same URL.
 */
package com.torretix.page.study

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat

import com.bumptech.glide.Glide
import com.torretix.R
import com.torretix.util.isValidContextForGlide
import com.torretix.util.loadPic

import hx.infrastructure.android.graphics.roundColorDrawable
import hx.infrastructure.android.graphics.roundStrokeColorDrawable
import hx.infrastructure.android.graphics.roundStrokeSolidColorDrawable

class TextBoxView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr) {
    companion object {
        const val TYPE_SINGLE = 1
        const val TYPE_MULTI = 2

        const val TAG_TYPE_NONE = 0x2001
        const val TAG_TYPE_REVIEW = 0x2002
        const val TAG_TYPE_EVALUATING = 0x2003
    }

    init {
            // Size is applied only when layout params already exist at construction time;
            // otherwise the parent's params decide.
            layoutParams?.let { params ->
                params.width = resources.getDimension(R.dimen.view_text_box_width).toInt()
                params.height = resources.getDimension(R.dimen.view_text_box_height).toInt()

                // Reassigning the params object makes the view lay out again with the new size.
                layoutParams = params
            }
        clipToPadding = false
        // Turning off clipping lets child views draw past this view's bounds.
        clipChildren = false
        // Attaching to `this` is what lets every later `findViewById` call find the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_text_box, this, true)

        findViewById<View>(R.id.tvContentFg).background = roundStrokeColorDrawable(
            ResourcesCompat.getColor(resources, R.color.app_blue, null),
            resources.getDimension(R.dimen.view_text_box_inner_border_radius),
            resources.getDimension(R.dimen.view_text_box_inner_border_width)
        )
        findViewById<View>(R.id.rootFg).background = roundColorDrawable(
            ResourcesCompat.getColor(resources, R.color.app_semitransparent_blue3, null),
            resources.getDimension(R.dimen.view_text_box_border_radius)
        )
        // The radius is 11dp converted to pixels for the screen density, e.g. 22px at density 2.
        findViewById<View>(R.id.vContentBg).background = roundColorDrawable(
            ResourcesCompat.getColor(resources, R.color.white, null),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11f, resources.displayMetrics)
        )
    }

    /**
     * Written only through `setup` and the setters, so these flags always match the drawables
     * shown.
     */
    var boxSelected = false; private set
    var boxLocked = false; private set

    /**
     * Together with a non-null content background, this lets `loadImgIfNeed` skip reloading an
     * unchanged image URL.
     */
    private var prevImg: String? = null

    fun setup(
        type: Int,
        label: String?,
        content: CharSequence?,
        img: String?,
        locked: Boolean,
        selected: Boolean,
        tagType: Int = TAG_TYPE_NONE
    ) {
        // An unknown type leaves the previous content untouched.
        when (type) {
            TYPE_SINGLE -> {
                setTextSingle(content, img)
            }

            TYPE_MULTI -> {
                setTextWords(content, img)
            }

            else -> {}
        }
        findViewById<TextView>(R.id.tvLabel).text = label
        innerSetBoxLocked(locked)
        // Unlike `setBoxSelected`, `setup` applies `selected` even when the box is locked.
        innerSetBoxSelected(selected, locked)
        setTagType(tagType)
    }

    fun unset() {
        // The request is cleared only when `isValidContextForGlide` accepts the context, but the
        // background is dropped either way.
        if (findViewById<TextView>(R.id.tvContent).context.isValidContextForGlide()) {
            Glide.with(findViewById<TextView>(R.id.tvContent))
                .clear(findViewById<TextView>(R.id.tvContent))
        }
        findViewById<TextView>(R.id.tvContent).background = null
    }

    fun setBoxSelected(selected: Boolean): TextBoxView {
        // While the box is locked, selection requests are ignored; returning `this` allows chained
        // calls.
        if (!boxLocked) {
            innerSetBoxSelected(selected, false)
        }
        return this
    }

    fun setBoxLocked(locked: Boolean): TextBoxView {
        // A change in lock state always clears the selection first, while re-sending the same
        // state keeps it.
        if (locked != boxLocked) {
            innerSetBoxSelected(false, locked)
        }
        innerSetBoxLocked(locked)
        return this
    }

    /**
     * An unknown tag type leaves the tag's text and visibility as they were but gives it a
     * transparent background.
     */
    fun setTagType(tagType: Int): TextBoxView {
        when (tagType) {
            TAG_TYPE_NONE -> {
                findViewById<TextView>(R.id.tvTag).visibility = INVISIBLE
            }
            TAG_TYPE_REVIEW -> {
                findViewById<TextView>(R.id.tvTag).visibility = VISIBLE
                findViewById<TextView>(R.id.tvTag).setTextColor(
                    ResourcesCompat.getColor(resources, R.color.app_green4, null)
                )
                findViewById<TextView>(R.id.tvTag).text = "复习"
            }
            TAG_TYPE_EVALUATING -> {
                findViewById<TextView>(R.id.tvTag).visibility = VISIBLE
                findViewById<TextView>(R.id.tvTag).setTextColor(
                    ResourcesCompat.getColor(resources, R.color.white, null)
                )
                findViewById<TextView>(R.id.tvTag).text = "点评"
            }
        }
        setTagBackground(tagType)
        return this
    }

    private fun setTextSingle(word: CharSequence?, img: String?) {
        // An image takes precedence over text, and the text is cleared so it does not draw over
        // the image.
        if (loadImgIfNeed(img)) {
            findViewById<TextView>(R.id.tvContent).text = null
            return
        }
        findViewById<TextView>(R.id.tvContent).setBackgroundResource(R.mipmap.bg_text_box)
        // Shows at most one character: "a" stays "a", "apple" becomes "a", and null or empty
        // becomes "".
        findViewById<TextView>(R.id.tvContent).text =
            if (word?.length == 1) word else (word?.firstOrNull() ?: "").toString()
        findViewById<TextView>(R.id.tvContent).setTextSize(
            TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.view_text_box_text_size_single)
        )
    }

    private fun setTextWords(word: CharSequence?, img: String?) {
        // Same image-first rule as the single case, but the full text is kept and there is no
        // placeholder background.
        if (loadImgIfNeed(img)) {
            findViewById<TextView>(R.id.tvContent).text = null
            return
        }
        findViewById<TextView>(R.id.tvContent).text = word
        findViewById<TextView>(R.id.tvContent).setTextSize(
            TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.view_text_box_text_size_multi)
        )
    }

    private fun loadImgIfNeed(img: String?): Boolean {
        // With no image, the background is cleared so the text path can set its own or none.
        if (img.isNullOrBlank()) {
            findViewById<TextView>(R.id.tvContent).background = null
            return false
        }
        // Same URL with the image background still present counts as already loaded and is not
        // requested again.
        if (findViewById<TextView>(R.id.tvContent).background != null && prevImg == img) {
            return true
        }
        findViewById<TextView>(R.id.tvContent).loadPic(img) {
            transform {
                centerCrop()
                roundCorner(11f)
            }
            thumbnailIfNeed()
        }
        // Recorded after the request is issued, whether or not the load later succeeds.
        prevImg = img
        return true
    }

    private fun innerSetBoxLocked(locked: Boolean) {
        boxLocked = locked
        // The view stays enabled in both states; locking only shows the lock icon and the
        // translucent overlay.
        if (locked) {
            isEnabled = true
            findViewById<ImageView>(R.id.vLock).visibility = VISIBLE
            findViewById<View>(R.id.rootFg).visibility = VISIBLE
        } else {
            isEnabled = true
            findViewById<ImageView>(R.id.vLock).visibility = INVISIBLE
            findViewById<View>(R.id.rootFg).visibility = INVISIBLE
        }
    }

    private fun innerSetBoxSelected(selected: Boolean, locked: Boolean) {
        boxSelected = selected
        // Selected boxes get a bordered drawable using `app_yellow`, `app_blue8` and the border
        // width, while unselected boxes get a plain `app_blue8` fill.
        val drawable = if (selected) {
            roundStrokeSolidColorDrawable(
                ResourcesCompat.getColor(resources, R.color.app_yellow, null),
                ResourcesCompat.getColor(resources, R.color.app_blue8, null),
                resources.getDimension(R.dimen.view_text_box_border_radius),
                resources.getDimension(R.dimen.view_text_box_border_width)
            )
        } else {
            roundColorDrawable(
                ResourcesCompat.getColor(resources, R.color.app_blue8, null),
                resources.getDimension(R.dimen.view_text_box_border_radius)
            )
        }
        // Clickable and focusable are set again on every selection change, whatever the state.
        isClickable = true
        isFocusable = true
        background = drawable
    }

    private fun setTagBackground(tagType: Int) {
        if (tagType == TAG_TYPE_NONE) {
            // No tag means no background at all, not a transparent gradient.
            findViewById<TextView>(R.id.tvTag).background = null
        } else {
            val color = when (tagType) {
                TAG_TYPE_REVIEW -> {
                    val colorFrom = ResourcesCompat.getColor(resources, R.color.app_green, null)
                    val colorTo = ResourcesCompat.getColor(resources, R.color.app_green2, null)
                    colorFrom to colorTo
                }
                TAG_TYPE_EVALUATING -> {
                    val colorFrom = ResourcesCompat.getColor(resources, R.color.app_red, null)
                    val colorTo = ResourcesCompat.getColor(resources, R.color.app_red2, null)
                    colorFrom to colorTo
                }
                else -> {
                    // Both ends are 0, a fully transparent color, so the gradient draws nothing.
                    0 to 0
                }
            }
            // 10dp in pixels, e.g. 30px at density 3, used for the six rounded-corner values.
            val d = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics)
            // Round every corner except the bottom-left one
            val cornerRadii = FloatArray(8) {
                when (it) {
                    0, 1, 2, 3, 4, 5 -> d
                    else -> 0f
                }
            }
            val v = findViewById<TextView>(R.id.tvTag)
            val drawable = ShapeDrawable(RoundRectShape(cornerRadii, null, null))
            // The vertical gradient spans the tag's height as laid out.
            drawable.shaderFactory = object : ShapeDrawable.ShaderFactory() {
                // `resize` receives the drawable's bounds, so the gradient is rebuilt whenever the
                // tag's size changes.
                override fun resize(width: Int, height: Int): Shader = LinearGradient(
                    0f, 0f, 0f, height.toFloat(),
                    color.first, color.second, Shader.TileMode.REPEAT
                )
            }
            v.background = drawable
        }
    }
}
