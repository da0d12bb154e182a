/*
 * Shows a full-width dialog at the bottom of the screen offering take photo, select image or
 * cancel, and reports the chosen Type through callback before dismissing. onCreate inflates the
 * layout, binds the views, wires the clicks in initView, then sizes the window and sets the root's
 * rounded white background.
 */
package com.torretix.ex

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.torretix.R
import com.torretix.ex.ExSelectImageDelegate.Type
import hx.infrastructure.android.graphics.roundColorDrawable

class ExSelectImageDialog(context: Activity) : AlertDialog(context, R.style.AppDialog) {
    /**
     * Optional; when null, picking an option only dismisses the dialog, and cancel never invokes
     * it.
     */
    var callback: ((Type) -> Unit)? = null

    private lateinit var mDialogRoot: View
    private lateinit var mTakePhotoTv: TextView
    private lateinit var mSelectImageTv: TextView
    private lateinit var mCancelTv: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.infrastructure_dialog_select_image)
        mDialogRoot = findViewById(R.id.dialog_root)
        mTakePhotoTv = findViewById(R.id.tv_take_photo)
        mSelectImageTv = findViewById(R.id.tv_select_image)
        mCancelTv = findViewById(R.id.tv_cancel)
        initView()
        // Stretches the window to the full screen width in pixels.
        window?.let { dialogWindow ->
            dialogWindow.attributes = dialogWindow.attributes.also {
                it.width = context.resources.displayMetrics.widthPixels
            }
        }
        // 20dp converted to pixels for the screen density, e.g. 60px at density 3.0.
        val radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, context.resources.displayMetrics)
        mDialogRoot.background = roundColorDrawable(Color.WHITE, radius, radius,  0f, 0f)
    }

    fun initView() {
        mTakePhotoTv.setOnClickListener {
            callback?.invoke(Type.TakePhoto)
            dismiss()
        }

        mSelectImageTv.setOnClickListener {
            callback?.invoke(Type.SelectImage)
            dismiss()
        }

        mCancelTv.setOnClickListener {
            dismiss()
        }
    }

    override fun show() {
        // Set before super.show() so the dialog appears anchored to the bottom.
        window?.setGravity(Gravity.BOTTOM)
        super.show()
    }
}
