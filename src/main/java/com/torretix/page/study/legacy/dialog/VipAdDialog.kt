/*
 * Shows one advertising image loaded from url, plus a close icon. Tapping the image invokes the
 * optional callback and then dismisses, while the close icon only dismisses.
 */
package com.torretix.page.study.legacy.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import com.torretix.R
import com.torretix.page.base.BaseDialog2
import com.torretix.util.loadPic
import org.koin.core.KoinComponent

class VipAdDialog(context: Context, val url: String)
    : BaseDialog2(context, R.style.ActionSheetDialogStyle), KoinComponent {

    var callback: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The image load is skipped when the context is an Activity that is already destroyed; any
        // other context loads it. The click listeners below are attached in either case.
        if (!(context is Activity && (context as Activity).isDestroyed)) {
            findViewById<ImageView>(R.id.iv_avatar).loadPic(url) {
                transform {
                    centerCrop()
                }
                thumbnail(0)
            }
        }

        findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }
        findViewById<ImageView>(R.id.iv_avatar).setOnClickListener {
            callback?.invoke()
            dismiss()
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_course_advertising
}
