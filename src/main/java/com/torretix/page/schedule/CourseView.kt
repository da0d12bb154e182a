/*
 * Builds a course card by inflating its child layout into itself, applying a card background, and
 * giving the lock cover a rounded translucent fill with 10dp corners. The locked property then
 * shows or hides the cover and lock icon together, so both views must exist in the inflated
 * layout.
 */
package com.torretix.page.schedule

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import com.torretix.R
import hx.infrastructure.android.graphics.roundColorDrawable

class CourseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    var locked = false
        set(value) {
            // Returning early on an unchanged value skips redundant findViewById calls when a card
            // is rebound with the same state.
            if (field == value) {
                return
            }
            field = value
            if (value) {
                findViewById<View>(R.id.course_lock_cover).isVisible = true
                findViewById<AppCompatImageView>(R.id.course_lock).isVisible = true
            } else {
                findViewById<View>(R.id.course_lock_cover).isVisible = false
                findViewById<AppCompatImageView>(R.id.course_lock).isVisible = false
            }
        }

    init {
        // Inflating with this as root attaches the layout's children directly to this
        // RelativeLayout, so the lookups below and in locked find them.
        inflate(context, R.layout.item_schedule_course, this)
        setBackgroundResource(R.drawable.bg_schedule_course_card)
        // Rounded translucent cover shown over a locked course
        findViewById<View>(R.id.course_lock_cover).background = roundColorDrawable(
            ResourcesCompat.getColor(context.resources, R.color.app_semitransparent_blue3, null),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10F, resources.displayMetrics)
        )
    }
}
