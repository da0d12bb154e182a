/*
 * Shows a single home tab: a text label plus an icon view, both inflated from layout_home_tabitem
 * into this view. The init block reads the styled attributes for text, sizes, colours, the
 * selected icon and the starting state. It then renders that state with setSelect. HomeTabLayout
 * reads selectState only once, when it picks its first tab. setSelect never writes selectState
 * back, so afterwards the field no longer reflects what is shown.
 */
package com.torretix.widget.home

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.torretix.R
import com.torretix.util.ApngUtil
import com.torretix.widget.mian.dpToPx
import com.torretix.widget.mian.pxToSp

class TabItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var tabText = ""

    /**
     * Both text sizes are held in pixels. When the attributes are absent, they default to 17dp and
     * 21dp converted through dpToPx.
     */
    private var tabNormalTextSize = 0
    private var tabSelectedTextSize = 0

    private var normalTextColor = 0
    private var selectedTextColor = 0

    private var selectedIcon: Drawable? = null
    var selectState = false

    private val iv_honor: AppCompatImageView
    private val tab_honor: AppCompatTextView

    init {
        val rootView =
            LayoutInflater.from(context).inflate(R.layout.layout_home_tabitem, this, true)

        iv_honor = rootView.findViewById(R.id.iv_honor)
        tab_honor = rootView.findViewById(R.id.tab_honor)

        // When the view is created in code with null attrs, every read below falls back to its
        // default value.
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.HomeTabItemView)

        tabText = typeArray.getString(R.styleable.HomeTabItemView_htiv_tabText) ?: ""

        tabNormalTextSize = typeArray.getDimensionPixelSize(
            R.styleable.HomeTabItemView_htiv_tabNormalTextSize, dpToPx(this, 17).toInt()
        )
        tabSelectedTextSize = typeArray.getDimensionPixelSize(
            R.styleable.HomeTabItemView_htiv_tabSelectedTextSize, dpToPx(this, 21).toInt()
        )

        // Tab字体颜色
        normalTextColor = typeArray.getColor(
            R.styleable.HomeTabItemView_htiv_normalTextColor,
            ContextCompat.getColor(context, R.color.common_tab_text_normal_color)
        )
        selectedTextColor = typeArray.getColor(
            R.styleable.HomeTabItemView_htiv_selectedTextColor,
            ContextCompat.getColor(context, R.color.common_tab_text_selected_color)
        )

        // Selected Icon
        selectedIcon = typeArray.getDrawable(R.styleable.HomeTabItemView_htiv_selectedIcon)

        // tab默认是否选中
        selectState = typeArray.getBoolean(R.styleable.HomeTabItemView_htiv_selectState, false)

        // All attribute reads must come before this call, because a recycled TypedArray must not
        // be read again.
        typeArray.recycle()

        tab_honor.text = tabText

        // This renders the initial state. The tab is therefore styled even before any parent
        // selects it.
        setSelect(selectState)
    }

    fun setSelect(select: Boolean) {
        if (select) {
            tab_honor.setTextColor(selectedTextColor)
            // The textSize setter takes sp, so the stored pixel size is converted back with
            // pxToSp. Passing pixels directly would scale the text a second time.
            tab_honor.textSize = pxToSp(this, tabSelectedTextSize)

            // The trailing lambda places selectedIcon into iv_honor. When it runs is decided by
            // ApngUtil. The two size arguments are 27dp and 9dp converted to pixels.
            ApngUtil.startApngAnim(
                context,
                "home_tab.png",
                1,
                iv_honor,
                dpToPx(this, 27f).toInt(),
                dpToPx(this, 9f).toInt()
            ) {
                iv_honor.setImageDrawable(selectedIcon)
            }
        } else {
            // Clearing the drawable means an unselected tab shows no icon at all.
            iv_honor.setImageDrawable(null)
            tab_honor.setTextColor(normalTextColor)
            tab_honor.textSize = pxToSp(this, tabNormalTextSize)
        }
    }
}
