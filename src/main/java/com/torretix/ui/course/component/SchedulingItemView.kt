/*
 * A horizontal, vertically centred white row that inflates its children from view_scheduling_item
 * and exposes its text view and switch.
 */
package com.torretix.ui.course.component

import android.content.Context
import android.graphics.Color
import androidx.appcompat.widget.SwitchCompat
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.torretix.R

class SchedulingItemView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    val tv: TextView
    val sw: SwitchCompat

    init {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // Passing true attaches the inflated children to this layout, so the findViewById lookups
        // after it can find them.
        LayoutInflater.from(context).inflate(R.layout.view_scheduling_item, this, true)
        tv = findViewById(R.id.tv)
        sw = findViewById(R.id.sw)

        setBackgroundColor(Color.WHITE)
    }
}
