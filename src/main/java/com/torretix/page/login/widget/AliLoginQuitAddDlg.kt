/*
 * Dialog offering to add a teacher on WeChat or to close. onCreateDialog sizes the root view and
 * wires both buttons. Closing logs an event chosen by fromType, dismisses, finishes the host
 * activity and opens the main study page. Adding notifies the view model with relId, copies the
 * WeChat number, launches WeChat, broadcasts an event, and dismisses shortly after. All three
 * values come in through newInstance arguments and are read lazily on first use.
 */
package com.torretix.page.login.widget

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.View

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider

import com.torretix.R
import com.torretix.app.event.CopyWxNumberLaunchWxEvent
import com.torretix.page.base.BaseDialogFragment
import com.torretix.page.main.MainActivity
import com.torretix.util.copyToClipboard
import com.torretix.util.getChannelId
import com.torretix.util.launchWx

import hx.infrastructure.toast
import hx.infrastructure.android.lifecycle.LiveEventBus
import hx.infrastructure.facility.LogService

import org.koin.core.KoinComponent
import org.koin.core.get

class AliLoginQuitAddDlg : BaseDialogFragment(), KoinComponent {
    override val layoutId: Int = R.layout.dialog_ali_login_case3_quit

    /**
     * rootView is used right after the base dialog is built, so it must already exist by this
     * point.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // 280x229dp, shrunk to a share of the screen when the screen is smaller
        var width = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            280f,
            resources.displayMetrics
        )
        if (width >= resources.displayMetrics.widthPixels) {
            // Width and height shrink independently. Shrinking also happens when the size exactly
            // equals the screen. At density 3, 280dp is 840px; on a 720px-wide screen the width
            // becomes 720 × 0.747 ≈ 537px.
            width = resources.displayMetrics.widthPixels * 0.747f
        }
        var height = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            229f,
            resources.displayMetrics
        )
        // At density 3, 229dp is 687px; on a 640px-tall screen the height becomes 640 × 0.282 ≈
        // 180px.
        if (height >= resources.displayMetrics.heightPixels) {
            height = resources.displayMetrics.heightPixels * 0.282f
        }
        // With null layout params the safe calls skip sizing. toInt truncates, so 537.84 becomes
        // 537.
        rootView.layoutParams.also {
            it?.width = width.toInt()
            it?.height = height.toInt()
        }
        rootView.findViewById<AppCompatTextView>(R.id.tvNotAdd).setOnClickListener {
            onNotAddClick(it)
        }
        rootView.findViewById<AppCompatButton>(R.id.btnAddTeacher).setOnClickListener {
            onAddTeacherClick(it)
        }
        return dialog
    }


    /**
     * Fetched from Koin on first use. NONE mode skips locking, so access must stay on one thread;
     * the click handlers call it on the main thread.
     */
    private val logService: LogService by lazy(LazyThreadSafetyMode.NONE) { get<LogService>() }

    /**
     * Every event carries the channel id. requireContext throws if the fragment is no longer
     * attached.
     */
    private fun log(event: String) {
        logService.event(event, mapOf("channel" to requireContext().getChannelId()))
    }

    private fun onNotAddClick(view: View) {
        // A fromType outside 1..3 logs nothing, but the dialog still dismisses and navigates.
        when (fromType) {
            1 -> log("mc_click_add_teacher4_dlg_close_event")
            2 -> log("mc_click_add_teacher4_fake_dlg_close_event")
            3 -> log("mc_click_add_teacher4_main_dlg_close_event")
        }
        dismissAllowingStateLoss()
        // The host activity is finished as well, and MainActivity is started with STUDY_PAGE.
        requireActivity().finish()
        MainActivity.actionStart(requireContext(), MainActivity.STUDY_PAGE)
    }

    private val wxNumber: String by lazy {
        arguments?.getString(
            EXTRA_WX_NUMBER,
            ""
        ) ?: ""
    }
    /**
     * Bundle.getLong yields 0 for a missing key in a non-null bundle, so -1 applies only when
     * arguments are null.
     */
    private val relId: Long by lazy { arguments?.getLong(EXTRA_REL_ID) ?: -1L }
    /**
     * A missing key in non-null arguments yields 0, which matches no logged case; 2 applies only
     * when arguments are null.
     */
    private val fromType: Int by lazy { arguments?.getInt(EXTRA_FROM_TYPE) ?: 2 }

    private fun onAddTeacherClick(view: View) {
        // The view model is told first, before the clipboard copy and the WeChat launch.
        vm.intoGroup(relId)
        when (fromType) {
            1 -> log("mc_click_add_teacher4_dlg_add_wx_event")
            2 -> log("mc_click_add_teacher4_fake_dlg_add_wx_event")
            3 -> log("mc_click_add_teacher4_main_dlg_add_wx_event")
        }
        copyToClipboard(requireContext(), wxNumber)
        toast("复制成功，正在打开微信")
        launchWx(requireContext())
        // Listeners receive true after the WeChat launch has been requested.
        LiveEventBus.with(CopyWxNumberLaunchWxEvent::class.java).emitEvent(
            CopyWxNumberLaunchWxEvent(
                true
            )
        )
        // Handler() binds to the calling thread's looper, the main thread here. Allowing state
        // loss means a dismiss that runs after state is saved does not throw.
        Handler().postDelayed({
            dismissAllowingStateLoss()
        }, 100L)
    }

    /**
     * Scoped to this fragment and created lazily on the first add click.
     */
    private val vm: AliLoginQuitAddViewModel by lazy {
        ViewModelProvider(this).get(
            AliLoginQuitAddViewModel::class.java
        )
    }

    companion object {
        const val EXTRA_WX_NUMBER = "extra_wx_number"
        const val EXTRA_REL_ID = "extra_rel_id"
        const val EXTRA_FROM_TYPE = "extra_from_type"
        /**
         * fromType defaults to 2, the same value as the null-arguments fallback. Storing the
         * values as arguments lets a recreated fragment read them again.
         */
        fun newInstance(wxNumber: String, relId: Long, fromType: Int = 2): AliLoginQuitAddDlg {
            return AliLoginQuitAddDlg().also {
                it.arguments = Bundle().apply {
                    putString(EXTRA_WX_NUMBER, wxNumber)
                    putLong(EXTRA_REL_ID, relId)
                    putInt(EXTRA_FROM_TYPE, fromType)
                }
            }
        }
    }
}
