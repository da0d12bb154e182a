/*
 * Builds one row: the constructor inflates view_mine_item into this layout, sets the backgrounds
 * of the content and the dot, then reads the MineItemView XML attributes to set the icon, two
 * texts, the divider lines and the dot. The public setters find their child by id on each call, so
 * they change the row at any time after construction.
 */
package com.torretix.page.main.mine

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.torretix.R

import hx.infrastructure.android.graphics.clickFeedback
import hx.infrastructure.android.graphics.roundColorDrawable

class MineItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflation must come first, because applyAttributeSet finds the children by id.
     */
    init {
        init(context)
        applyAttributeSet(context, attrs)
    }

    fun setup(onClick: OnClickListener) {
        setOnClickListener(onClick)
    }

    fun showTopLine(show: Boolean) {
        // GONE drops the line's layout space, unlike showDot.
        findViewById<FrameLayout>(R.id.vTop).visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showBottomLine(show: Boolean) {
        findViewById<FrameLayout>(R.id.vBottom).visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setText1(text: CharSequence?) {
        findViewById<TextView>(R.id.text1).text = text
    }

    fun setText2(text: CharSequence?) {
        findViewById<TextView>(R.id.text2).text = text
    }

    fun showDot(show: Boolean) {
        // INVISIBLE keeps the dot's space, so toggling it never shifts the texts.
        findViewById<View>(R.id.vDot).visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    private fun init(context: Context) {
        // With attachToRoot true, the layout's views become children of this row itself.
        LayoutInflater.from(context).inflate(R.layout.view_mine_item, this, true)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER

        val content = findViewById<LinearLayout>(R.id.vContent)
        content.background = roundColorDrawable(Color.WHITE, 0f)
            .clickFeedback(context)

        val vDot = findViewById<View>(R.id.vDot)
        // The radius is 2.5dp converted to pixels, for example 7.5px at density 3.0.
        vDot.background = roundColorDrawable(
            ResourcesCompat.getColor(resources, R.color.red, null),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.5f, resources.displayMetrics)
        )
    }

    private fun applyAttributeSet(context: Context, attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.MineItemView)
        findViewById<ImageView>(R.id.icon).setImageDrawable(array.getDrawable(R.styleable.MineItemView_miv_icon))
        setText1(array.getString(R.styleable.MineItemView_miv_text1))
        setText2(array.getString(R.styleable.MineItemView_miv_text2))
        // Each flag defaults to false when the XML leaves it out.
        showTopLine(array.getBoolean(R.styleable.MineItemView_miv_topLine, false))
        showBottomLine(array.getBoolean(R.styleable.MineItemView_miv_bottomLine, false))
        showDot(array.getBoolean(R.styleable.MineItemView_miv_indicatorDot, false))
        // Recycling gives the TypedArray back, so array must not be read after this line.
        array.recycle()
    }
}
