/*
 * Shows an ad image dialog whose close icon and image each log an analytics event and then dismiss
 * it. A tap on the image also hands the integer stored by setType to the optional callback. The
 * type is read only when the image is tapped, so setType and callback can be set any time before
 * that tap.
 */
package com.torretix.page.study.legacy.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.torretix.R
import com.torretix.page.base.BaseDialog2
import com.torretix.thirdparty.umeng.UmengEventConstants
import com.torretix.util.loadPic

import hx.infrastructure.facility.LogService

import kotlinx.android.synthetic.main.dialog_course_advertising.*

import org.koin.core.KoinComponent
import org.koin.core.inject

class CourseAdvertisingDialog(context: Context, val imagUrl: String) :
    BaseDialog2(context, R.style.ActionSheetDialogStyle), KoinComponent {
    /**
     * Receives the current type on an image tap; when null, the tap only logs and dismisses.
     */
    var callback: ((Int) -> Unit)? = null

    /**
     * Stays 0 unless setType is called.
     */
    private var mType = 0

    private val logService: LogService by inject()

    override fun getLayoutId(): Int {
        return R.layout.dialog_course_advertising
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A context that is not an Activity gives null here, which still lets the image load.
        val activity = context as? Activity
        // Skip image loading once the hosting activity is gone
        if (activity == null || !activity.isDestroyed) {
            iv_avatar.loadPic(imagUrl) {
                transform { centerCrop() }
                thumbnail(0)
            }
        }
        iv_close.setOnClickListener {
            // The !! lookups throw if the map has no entry for the key.
            logService.event(
                UmengEventConstants.arrayMap["mc_adZone_close_event"]!!.key,
                UmengEventConstants.arrayMap["mc_adZone_close_event"]!!.value
            )
            dismiss()
        }
        iv_avatar.setOnClickListener {
            logService.event(
                UmengEventConstants.arrayMap["mc_get_course_adZone_event"]!!.key,
                UmengEventConstants.arrayMap["mc_get_course_adZone_event"]!!.value
            )
            logService.event("mc_adZone_commit_event","点击小程序广告进入")
            // The callback runs before dismiss, while the dialog is still showing.
            callback?.invoke(mType)
            dismiss()
        }
    }

    fun setType(type: Int) {
        mType = type
    }
}
