/*
 * Text block that limits its content to one line with a separate expand control and lifts the
 * limit once expanded. Tapping the control flips expand. The expand setter changes the line limit,
 * hides or shows the control, notifies callback and redraws.
 */
package com.torretix.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.PrecomputedTextCompat
import com.torretix.R
import java.util.concurrent.Future

class ExpandableTextView : RelativeLayout {

    private val contentView: AppCompatTextView
    private val expandView: AppCompatTextView

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context, attributeSet, defStyleAttr) {
        View.inflate(context, R.layout.layout_expandable_text_view, this)
        contentView = findViewById(R.id.content)
        expandView = findViewById(R.id.expand)
        expandView.setOnClickListener {
            expand = !expand
        }
    }

    var text: CharSequence?
        get() = contentView.text
        set(value) {
            contentView.text = value
        }

    /**
     * The value starts false, but the setter acts only on a change, so the initial line limit and
     * control visibility come from the layout, not from this code.
     */
    var expand: Boolean = false
        set(value) {
            if (field == value) {
                return
            }
            field = value
            if (value) {
                contentView.maxLines = Int.MAX_VALUE
                expandView.visibility = View.GONE
            }
            else {
                contentView.maxLines = 1
                expandView.visibility = View.VISIBLE
            }

            // callback receives the new value only on a real change, never on a repeated
            // assignment.
            callback?.invoke(value)
            invalidate()
        }

    var callback: (((isExpand: Boolean)->Unit)?) = null

    /**
     * The future goes straight to the content view, which uses the precomputed text instead of
     * text set through the text property.
     */
    fun setTextFuture(future: Future<PrecomputedTextCompat>?) {
        contentView.setTextFuture(future)
    }
}
