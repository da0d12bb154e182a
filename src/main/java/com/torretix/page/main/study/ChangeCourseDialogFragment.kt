/*
 * Shows a fixed-size dialog with agree and give-up buttons that report to an optional
 * OnClickCallback and then close it. newInstance creates the fragment, setOnClickCallback attaches
 * the listener, and onCreateDialog lets the base class build the dialog before initView sizes
 * rootView and wires both buttons.
 */
package com.torretix.page.main.study

import android.app.Dialog
import android.os.Bundle
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatButton
import com.torretix.R
import com.torretix.page.base.BaseDialogFragment

class ChangeCourseDialogFragment : BaseDialogFragment() {

    companion object {
        fun newInstance(): ChangeCourseDialogFragment {


            val args = Bundle()

            val fragment = ChangeCourseDialogFragment()
            fragment.arguments = args
            return fragment
        }

    }

    override val layoutId = R.layout.dialog_upgrade_course

    interface OnClickCallback {
        fun onClickAgree()
        fun onClickGiveUp()
    }

    private var onClickCallback: OnClickCallback? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        initView()
        return dialog
    }

    private fun initView() {
        // Sizing is skipped when rootView has no layout params; otherwise 303 by 367 dp become
        // pixels, e.g. 606 by 734 at density 2.0.
        rootView.layoutParams?.let {
            it.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 303f, resources.displayMetrics)
                .toInt()
            it.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 367f, resources.displayMetrics)
                .toInt()
        }
        rootView.findViewById<AppCompatButton>(R.id.btnAgreeUpgrade)?.setOnClickListener {
            // The callback runs before the dismiss; with none set, the tap only closes the dialog,
            // and it closes even after state is saved.
            onClickCallback?.onClickAgree()
            dismissAllowingStateLoss()
        }
        rootView.findViewById<AppCompatButton>(R.id.btnGiveUp)?.setOnClickListener {
            onClickCallback?.onClickGiveUp()
            dismissAllowingStateLoss()
        }
    }

    fun setOnClickCallback(callback: OnClickCallback) {
        this.onClickCallback = callback
    }
}
