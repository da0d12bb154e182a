/*
 * Shows a dialog offering to have a given teacher review the user's work, filled from a popup info
 * bean passed in the fragment arguments. onCreateDialog sizes the root view, binds the teacher's
 * avatar, name, description and image, and wires both buttons. Agreeing locks both buttons and
 * asks ChangeRuleViewModel to change class. Its two live data streams unlock the buttons, and only
 * a non-null success value reaches the callback and closes the dialog. setCallback must be called
 * before the user taps a button, or no host is notified.
 */
package com.torretix.page.submit

import android.app.Dialog
import android.os.Bundle
import android.util.TypedValue
import androidx.lifecycle.ViewModelProvider
import com.torretix.R
import com.torretix.data.remote.HomeworkService
import com.torretix.page.base.BaseDialogFragment
import com.torretix.util.loadPic
import hx.infrastructure.toast
import kotlinx.android.synthetic.main.dialog_change_rule_teacher.view.*

class ChangeRuleDialogFragment : BaseDialogFragment() {

    companion object {
        const val EXTRA_POPUP_INFO = "extra_popup_info"

        /**
         * Storing the bean as a Serializable argument lets the framework restore it when the
         * fragment is recreated.
         */
        fun newInstance(popupInfo: HomeworkService.PopupInfoBean): ChangeRuleDialogFragment {
            val bundle = Bundle().apply {
                putSerializable(EXTRA_POPUP_INFO, popupInfo)
            }
            return ChangeRuleDialogFragment().apply { arguments = bundle }
        }
    }

    private val vm: ChangeRuleViewModel by lazy {
        ViewModelProvider(this).get(ChangeRuleViewModel::class.java)
    }

    private val mPopupInfo by lazy {
        // Null when arguments are absent or hold another type, so every use below falls back to an
        // empty string or -1L.
        arguments?.getSerializable(EXTRA_POPUP_INFO) as? HomeworkService.PopupInfoBean
    }

    private var mCallback: OnChangeRuleCallback? = null

    override val layoutId: Int = R.layout.dialog_change_rule_teacher

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // 315x539dp, shrunk to a share of the screen when it does not fit
        var dialogWidthPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 315f, resources.displayMetrics
        )
        // Example: at density 2, 315dp is 630px, so on a 600px-wide screen the width becomes
        // 504px.
        if (dialogWidthPx >= resources.displayMetrics.widthPixels) {
            dialogWidthPx = resources.displayMetrics.widthPixels * 0.84f
        }
        var dialogHeightPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 539f, resources.displayMetrics
        )
        if (dialogHeightPx >= resources.displayMetrics.heightPixels) {
            // Likewise, 539dp at density 2 is 1078px, so on a 1000px-high screen the height
            // becomes 810px.
            dialogHeightPx = resources.displayMetrics.heightPixels * 0.81f
        }
        // The size is applied only if the root view already has layout params; otherwise it is
        // silently skipped.
        rootView.layoutParams?.apply {
            width = dialogWidthPx.toInt()
            height = dialogHeightPx.toInt()
        }

        rootView.run {
            ivAvatar.loadPic(mPopupInfo?.teacherAvatar ?: "") {
                transform {
                    centerCrop()
                    roundCorner(25f)
                }
            }
            tvName.text = mPopupInfo?.teacherName ?: ""
            tvDesc1.text = mPopupInfo?.teacherDesc ?: ""
            iv_info.loadPic(mPopupInfo?.teacherSlogan ?: "")
            btnAgreeChange.text = "我想要${mPopupInfo?.teacherName ?: ""}给我点评"
        }

        rootView.btnAgreeChange.setOnClickListener {
            mCallback?.clickAgreeChange()
            // Both buttons stay disabled until one of the observers below re-enables them, which
            // blocks duplicate requests.
            it?.isEnabled = false
            rootView.tvRejectChange.isEnabled = false
            vm.changeClass(mPopupInfo?.originClassroomId ?: -1L)
        }
        rootView.tvRejectChange.setOnClickListener {
            mCallback?.rejectChange()
            dismissAllowingStateLoss()
        }

        // A null value shows the failure toast and leaves the dialog open for another try.
        vm.changeResult.observe(this) {
            rootView.btnAgreeChange.isEnabled = true
            rootView.tvRejectChange.isEnabled = true
            if (it == null) {
                toast("更换失败")
            } else {
                mCallback?.changeSuccess(it)
                dismissAllowingStateLoss()
            }
        }
        // Failure only unlocks the buttons and shows the error message, falling back to a generic
        // text; the dialog stays open.
        vm.changeFailed.observe(this) {
            rootView.btnAgreeChange.isEnabled = true
            rootView.tvRejectChange.isEnabled = true
            if (it != null) {
                toast(it.message ?: "更换失败")
            }
        }

        return dialog
    }

    fun setCallback(callback: OnChangeRuleCallback) {
        mCallback = callback
    }

    // changeSuccess receives the Long delivered through changeResult.
    interface OnChangeRuleCallback {
        fun clickAgreeChange()
        fun rejectChange()
        fun changeSuccess(classroomId: Long)
    }

}
