/*
 * A ClickableSpan that runs the supplied action on tap, and lets an optional style lambda replace
 * the default link styling.
 */
package hx.infrastructure.android.text

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class CustomClickableSpan(
    private val click: () -> Unit,
    private val customStyle: ((TextPaint) -> Unit)?
) : ClickableSpan() {

    override fun onClick(widget: View) {
        click()
    }

    override fun updateDrawState(ds: TextPaint) {
        // With no lambda, the superclass's link color and underline apply.
        if (customStyle == null) {
            super.updateDrawState(ds)
        } else {
            customStyle.invoke(ds)
        }
    }

}
