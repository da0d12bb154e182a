/*
 * Shows a dialog anchored to the bottom of the screen with take-photo, select-image and cancel
 * options. onCreate inflates the layout, wires the buttons, widens the window to the display width
 * and gives the root a white rounded background.
 */
package hx.infrastructure.page

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import hx.infrastructure.R
import hx.infrastructure.android.graphics.roundColorDrawable

class SelectImageDialog(context: Activity) : AlertDialog(context, R.style.Hx_CommonAppDialog) {

    /**
     * Called before dismiss. When it is null, a choice only closes the dialog, and cancel never
     * calls it.
     */
    var callback: ((SelectImageDelegate.Type) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.infrastructure_dialog_select_image)
        initView()

        window?.let {
            val params = it.attributes
            params.width = context.resources.displayMetrics.widthPixels
            it.attributes = params
        }

        val root = findViewById<View>(R.id.dialog_root)!!
        root.background = roundColorDrawable(
            Color.WHITE,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, context.resources.displayMetrics),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, context.resources.displayMetrics),
            0f,
            0f
        )
    }

    /**
     * Must run after setContentView, because each !! throws when its view is missing from the
     * layout.
     */
    fun initView() {
        findViewById<TextView>(R.id.tv_take_photo)!!.setOnClickListener {
            callback?.invoke(SelectImageDelegate.Type.TakePhoto)
            dismiss()
        }
        findViewById<TextView>(R.id.tv_select_image)!!.setOnClickListener {
            callback?.invoke(SelectImageDelegate.Type.SelectImage)
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel)!!.setOnClickListener {
            dismiss()
        }
    }

    override fun show() {
        // Sets the gravity on every call, before super.show() displays the window.
        window?.setGravity(Gravity.BOTTOM)
        super.show()
    }
}
