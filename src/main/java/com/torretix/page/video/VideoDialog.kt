/*
 * Provides a frameless two-button dialog assembled through a fluent Builder that stores the title,
 * content, button labels and listeners. build() creates the dialog, shows it, and then fills its
 * views from those settings. An empty title hides the title view. A missing button listener falls
 * back to simply dismissing the dialog.
 */
package com.torretix.page.video

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.torretix.R

/**
 * The constructor is private, so instances come only from Builder.build().
 */
class VideoDialog private constructor(context: Context) : Dialog(context, R.style.DialogNoFrame) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_video)
    }

    /**
     * Every text defaults to empty and every listener to null until a setter replaces it. Each
     * setter returns the same Builder, so calls can be chained.
     */
    class Builder(private val context: Context) {
        private var title: String = ""
        private var content: String = ""

        private var negativeText: String = ""
        private var negativeListener: View.OnClickListener? = null
        private var positiveText: String = ""
        private var positiveListener: View.OnClickListener? = null

        private var dismissListener: DialogInterface.OnDismissListener? = null

        fun title(text: String): Builder {
            title = text
            return this
        }

        fun content(text: String): Builder {
            content = text
            return this
        }

        fun negativeText(text: String): Builder {
            negativeText = text
            return this
        }

        fun negativeListener(listener: View.OnClickListener): Builder {
            negativeListener = listener
            return this
        }

        fun positiveText(text: String): Builder {
            positiveText = text
            return this
        }

        fun positiveListener(listener: View.OnClickListener): Builder {
            positiveListener = listener
            return this
        }

        fun dismiss(listener: DialogInterface.OnDismissListener): Builder {
            dismissListener = listener
            return this
        }

        fun build(): VideoDialog {
            val dialog = VideoDialog(context)
            // show() must come before the findViewById calls below. The content view is set in
            // onCreate, which runs as part of showing, and the lookups would find nothing before
            // it.
            dialog.show()

            if(title.isEmpty()){
                dialog.findViewById<AppCompatTextView>(R.id.dialog_title).visibility = View.GONE
            } else {
                dialog.findViewById<AppCompatTextView>(R.id.dialog_title).visibility = View.VISIBLE
                dialog.findViewById<AppCompatTextView>(R.id.dialog_title).text = title
            }

            dialog.findViewById<AppCompatTextView>(R.id.dialog_content).text = content
            dialog.findViewById<AppCompatTextView>(R.id.dialog_negative).text = negativeText
            dialog.findViewById<AppCompatTextView>(R.id.dialog_positive).text = positiveText

            // A supplied listener replaces the default dismiss, so it must dismiss the dialog
            // itself if the button should close it.
            dialog.findViewById<AppCompatTextView>(R.id.dialog_negative).setOnClickListener(negativeListener ?: View.OnClickListener { dialog.dismiss() })
            dialog.findViewById<AppCompatTextView>(R.id.dialog_positive).setOnClickListener(positiveListener ?: View.OnClickListener { dialog.dismiss() })

            // With no dismiss listener given, null is passed, which leaves the dialog without one.
            dialog.setOnDismissListener(dismissListener)

            // The returned dialog is already on screen; callers do not need to call show() again.
            return dialog
        }
    }
}
