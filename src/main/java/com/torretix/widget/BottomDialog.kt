/*
 * Dialog that sits at the bottom of its window and, once created, widens its window to the full
 * display width.
 */
package com.torretix.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.Gravity

open class BottomDialog(context: Context, themeId: Int) : Dialog(context, themeId) {
    final override fun show() {
        window!!.apply {
            this.setGravity(Gravity.BOTTOM)
            // Assigning the attributes back to the window applies the gravity change before
            // super.show() displays it.
            this.attributes = this.attributes
        }
        super.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window!!.let {
            val display = it.windowManager.defaultDisplay
            val layoutParams = it.attributes
            val displaySize = Point()
            display.getSize(displaySize)
            layoutParams.width = displaySize.x
            it.attributes = layoutParams
        }
    }
}
