/*
 * Offers a choice between taking a picture and choosing one, and reports it through callback. The
 * take-picture row passes true and the choose-picture row passes false, then the dialog dismisses.
 * Cancel only dismisses, without invoking callback. Because callback is read at click time, it can
 * be set at any point before a tap.
 */
package com.torretix.page.study.legacy.dialog

import android.app.Activity
import android.widget.TextView
import com.torretix.R
import com.torretix.page.base.BaseDialog

class SelectPicDialog constructor(context: Activity, themeResId: Int = R.style.ActionSheetDialogStyle)
    : BaseDialog(context, themeResId) {

    var callback: ((Boolean) -> Unit)? = null

    override fun initView() {
        findViewById<TextView>(R.id.tv_takePic).setOnClickListener {
            callback?.invoke(true)
            dismiss()
        }
        findViewById<TextView>(R.id.tv_choosePic).setOnClickListener {
            callback?.invoke(false)
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
    }

    override fun getResId(): Int = R.layout.dialog_select_pic
}
