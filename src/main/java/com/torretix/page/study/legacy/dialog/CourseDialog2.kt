/*
 * Shows a badge dialog from a MedalInfoBean.Response, with a decoration effect on vDecor and the
 * badge_img picture. Image loading is skipped only when the context is an Activity that is already
 * destroyed. Touching outside the dialog cancels it. The badge tap logs three events in order: two
 * come from the constant map and one is a literal. It then opens the sign-up page without
 * dismissing, so the dialog stays showing.
 */
package com.torretix.page.study.legacy.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.torretix.R
import com.torretix.data.remote.legacy.internal.bean.MedalInfoBean
import com.torretix.page.base.BaseDialog2
import com.torretix.page.webview.CommonH5Activity
import com.torretix.thirdparty.umeng.UmengEventConstants
import com.torretix.util.loadPic
import com.torretix.util.shineView

import hx.infrastructure.facility.LogService

import kotlinx.android.synthetic.main.dialog_course.*

import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Badge popup. Tapping the badge logs two events and opens CommonH5Activity with H5_TYPE_SIGNUP and from
 * "sytc". The close icon logs and dismisses.
 */
class CourseDialog2(context: Context, private val mResponse: MedalInfoBean.Response) :
    BaseDialog2(context, R.style.ActionSheetDialogStyle), KoinComponent {
    /**
     * Stored once and returned by getLayoutId.
     */
    private val layoutId = R.layout.dialog_course

    private val logService: LogService by inject()

    override fun getLayoutId(): Int = layoutId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets a tap outside the dialog close it as well as the close icon.
        setCanceledOnTouchOutside(true)
        shineView(vDecor)
        val activity = context as? Activity
        // Skip image loading once the hosting activity is gone
        if (activity == null || !activity.isDestroyed) {
            iv_avatar.loadPic(mResponse.badge_img) {
                transform { centerCrop() }
                thumbnail(0)
            }
        }
        iv_close.setOnClickListener {
            // The !! lookups throw if the constant map has no entry for the key.
            logService.event(
                UmengEventConstants.arrayMap["mc_alert_close_event"]!!.key,
                UmengEventConstants.arrayMap["mc_alert_close_event"]!!.value
            )
            dismiss()
        }
        iv_avatar.setOnClickListener {
            logService.event(
                UmengEventConstants.arrayMap["mc_get_course_event"]!!.key,
                UmengEventConstants.arrayMap["mc_get_course_event"]!!.value
            )
            logService.event("mc_join_class_commit_event","立即报名提交")
            // Unlike the close handler, this tap does not call dismiss.
            CommonH5Activity.actionStart(context, CommonH5Activity.H5_TYPE_SIGNUP, referSource = "sytc")

        }
    }
}
