/*
 * Toolbar view that inflates a fixed layout holding a back button and a title and reads an
 * optional theme from XML. It exposes chainable setters that each return the toolbar. The theme
 * setter recolours the background, back icon and title. setTopPadding grows the height and pushes
 * content down to make room for a top inset.
 */
package com.torretix.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.torretix.R

class CommonToolbar2 : ConstraintLayout {
    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_common_toolbar, this, true)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonToolbar2)
        // The XML integer is compared with enum ordinals: 0 means Blue, 1 means White, and any
        // other value falls back to Blue.
        val theme = typedArray.getInt(R.styleable.CommonToolbar2_theme, Theme.Blue.ordinal)
        // The property already holds Blue here, and its setter returns early on an equal value, so
        // a Blue result leaves the inflated layout's own colours untouched.
        this.theme = when (theme) {
            Theme.Blue.ordinal -> Theme.Blue
            Theme.White.ordinal -> Theme.White
            else -> Theme.Blue
        }
        typedArray.recycle()
    }

    /**
     * Declaration order matters because the ordinals are what the styleable integer is matched
     * against.
     */
    enum class Theme {
        Blue,
        White
    }

    var theme : Theme = Theme.Blue
        set(value) {
            if (field == value) return
            field = value
            when (value) {
                Theme.Blue -> {
                    setBackgroundColor(ResourcesCompat.getColor(resources, R.color.app_blue, null))
                    findViewById<View>(R.id.btnBack).setBackgroundResource(R.drawable.ic_tool_bar_back)
                    findViewById<TextView>(R.id.tvTitle).setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
                }
                Theme.White -> {
                    setBackgroundColor(ResourcesCompat.getColor(resources, android.R.color.white, null))
                    findViewById<View>(R.id.btnBack).setBackgroundResource(R.drawable.ic_tool_bar_back_dark)
                    findViewById<TextView>(R.id.tvTitle).setTextColor(ResourcesCompat.getColor(resources, R.color.black, null))
                }
            }
            invalidate()
        }

    /**
     * Height becomes the toolbar dimension plus top, and padding-top becomes top; for a 144 px
     * dimension and a 63 px top, height is 207 and padding-top is 63. layoutParams must already be
     * set, for example after inflation into a parent.
     */
    fun setTopPadding(top: Int): CommonToolbar2 {
        val totalHeight = context.resources.getDimension(R.dimen.view_common_toolbar_height).toInt() + top
        val layoutParams = this.layoutParams
        layoutParams.height = totalHeight
        this.layoutParams = layoutParams
        this.setPadding(this.paddingLeft, top, this.paddingRight, this.paddingBottom)
        return this
    }

    fun setTitle(text: CharSequence): CommonToolbar2 {
        findViewById<TextView>(R.id.tvTitle).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvTitle).text = text
        return this
    }

    fun unsetTitle(): CommonToolbar2 {
        // INVISIBLE keeps the title's space in the layout, unlike GONE.
        findViewById<TextView>(R.id.tvTitle).visibility = View.INVISIBLE
        return this
    }

    fun setBackButton(onClick: (View) -> Unit): CommonToolbar2 {
        findViewById<View>(R.id.btnBack).visibility = View.VISIBLE
        findViewById<View>(R.id.btnBack).setOnClickListener { onClick(it) }
        return this
    }

    fun unsetBackButton(): CommonToolbar2 {
        findViewById<View>(R.id.btnBack).visibility = View.INVISIBLE
        // The listener is cleared as well, so a hidden button keeps no click handler.
        findViewById<View>(R.id.btnBack).setOnClickListener(null)
        return this
    }
}
