/*
 * Shows a fixed-size confirmation dialog saying the homework was reassigned to a named teacher.
 * newInstance puts the name into the arguments bundle, and the name is read lazily while the
 * dialog is built. onCreateDialog sizes the root view, fills both texts and wires the button,
 * which runs the optional callback and then dismisses. The callback is only a field on this
 * instance, so set it after creation and before the user taps.
 */
package com.torretix.page.submit

import android.app.Dialog
import android.os.Bundle
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.torretix.R
import com.torretix.page.base.BaseDialogFragment

class ChangeSuccessDialogFragment : BaseDialogFragment() {

    companion object {
        const val EXTRA_TEACHER_NAME = "extra_teacher_name"
        fun newInstance(teacherName: String) =
            ChangeSuccessDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_TEACHER_NAME, teacherName)
                }
            }
    }

    override val layoutId = R.layout.dialog_change_rule_success
    /**
     * A missing arguments bundle or key gives an empty name, so the texts still render, just
     * without a teacher.
     */
    private val teacherName by lazy {
        arguments?.getString(EXTRA_TEACHER_NAME) ?: ""
    }
    private var clickCallback: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState);
        // Preferred size in dp; falls back to a fraction of the screen when it doesn't fit
        var dialogWidth =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 315f, resources.displayMetrics)
        // For example, at density 3, 315dp is 945px; on a 900px-wide screen 945 >= 900, so the
        // width becomes 900 * 0.84 = 756px.
        if (dialogWidth >= resources.displayMetrics.widthPixels) {
            dialogWidth = resources.displayMetrics.widthPixels * 0.84f
        }
        var dialogHeight =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 410f, resources.displayMetrics)
        // The height works the same way: 410dp is kept unless it reaches the screen height, and
        // then 61% of the screen is used instead.
        if (dialogHeight >= resources.displayMetrics.heightPixels) {
            dialogHeight = resources.displayMetrics.heightPixels * 0.61f
        }
        // If the root view has no layout params yet, the safe call skips sizing and the layout's
        // own size applies.
        rootView.layoutParams?.apply {
            width = dialogWidth.toInt()
            height = dialogHeight.toInt()
        }

        rootView.apply {
            findViewById<AppCompatTextView>(R.id.tvSuccessDesc).text = "已将本次作业分配给$teacherName"
            findViewById<AppCompatTextView>(R.id.tvSuccessTip).text =
                "如果更换3天后对${teacherName}的点评不满意，可以联系班主任换回原来的老师。"
            findViewById<AppCompatButton>(R.id.btnKnow).setOnClickListener {
                clickCallback?.invoke()
                // The state-loss variant does not throw when the host state has already been
                // saved.
                dismissAllowingStateLoss()
            }
        }
        return dialog;
    }

    fun setClickCallback(callback: () -> Unit) {
        this.clickCallback = callback
    }
}
