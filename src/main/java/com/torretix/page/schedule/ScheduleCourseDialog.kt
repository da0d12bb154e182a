/*
 * Shows a course's detail image in a frameless dialog with a white rounded background and a close
 * icon that dismisses it. show(course) opens the dialog first, then has Glide load the course's
 * moreInfo into the image view.
 */
package com.torretix.page.schedule

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.torretix.R
import com.torretix.data.remote.ScheduleService
import hx.infrastructure.android.graphics.roundColorDrawable

class ScheduleCourseDialog(context: Context) : Dialog(context, R.style.DialogNoFrame) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_schedule_course)
        // The 20dp corner radius is converted to pixels with the device's display metrics before
        // the rounded white drawable is built.
        findViewById<ConstraintLayout>(R.id.root).background =
            roundColorDrawable(
                Color.WHITE,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    20f,
                    context.resources.displayMetrics
                )
            )
        findViewById<AppCompatImageView>(R.id.close).setOnClickListener { dismiss() }
    }

    fun show(course: ScheduleService.ScheduleCourse) {
        // Showing first lets Dialog run onCreate, which sets the content view; before that,
        // findViewById for the image view finds nothing.
        show()
        Glide.with(context)
            .load(course.moreInfo)
            .into(findViewById<AppCompatImageView>(R.id.image))
    }
}
