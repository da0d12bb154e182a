/*
 * A horizontal row, inflated from a layout, that exposes its text view and its switch. Instances
 * come from newInstance, which adds a white background with 4dp rounded corners. On API 21 and
 * above it also adds a 2dp elevation and an outline with the same radius, so the shadow follows
 * the rounded shape.
 */
package com.torretix.page.course.component

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.res.ResourcesCompat
import com.torretix.R
import hx.infrastructure.android.graphics.roundColorDrawable
import hx.infrastructure.android.view.RoundedCornerOutlineProvider

/**
 * The constructor is private, so every instance goes through newInstance and receives the styling.
 */
class SchedulingItemView private constructor(context: Context, attrs: AttributeSet?)
    : LinearLayout(context, attrs) {

    companion object {

        fun newInstance(context: Context, attrs: AttributeSet?): SchedulingItemView {
            return SchedulingItemView(context, attrs).also {
                val r =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        4f, context.resources.displayMetrics
                    )
                it.background =
                    roundColorDrawable(
                        ResourcesCompat.getColor(
                            context.resources,
                            R.color.white,
                            null
                        ), r
                    )
                // Elevation and outline providers exist only from Lollipop on; on older versions
                // the row has no shadow.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    it.elevation =
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            2f, context.resources.displayMetrics
                        )
                    // Uses the same radius r as the background, so the shadow's corners match the
                    // drawn corners.
                    it.outlineProvider = RoundedCornerOutlineProvider(r)
                }
            }
        }
    }

    val tv: TextView
    val sw: SwitchCompat

    init {
        orientation = HORIZONTAL
        gravity = Gravity
            .CENTER_VERTICAL

        // Passing attachToRoot as true adds the layout's children directly to this row, so the
        // orientation and gravity set above apply to them.
        LayoutInflater.from(context)
            .inflate(R.layout.view_scheduling_item, this, true)
        tv = findViewById(R.id.tv)
        sw = findViewById(R.id.sw)
    }
}
