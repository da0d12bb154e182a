package com.privenix.privacy.protocol

import android.content.Context
import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * A coloured link inside the consent texts; a tap opens the protocol of the given type (see
 * ProtocolConst) in ProtocolDetailActivity.
 */
class ProtocolSpan(
    private val type: Int,
    private val context: Context,
    private val color: String
) : ClickableSpan() {

    override fun onClick(widget: View) {
        ProtocolDetailActivity.launch(context, type)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = Color.parseColor(color)
        ds.isUnderlineText = false
    }
}
