/*
 * Shows a tip dialog with a title, a description, a positive button and an optional negative text
 * action. Builder fills a mutable Serializable CommonDlgParams, and build hands it to newInstance,
 * which stores it in the fragment arguments. When the dialog is created, the fragment reads the
 * params back lazily and applies them to rootView. Clicks go only to the listener set through
 * setClickCallback, which lives in a plain field rather than in the arguments.
 */
package com.torretix.widget.dialog

import android.app.Dialog
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.torretix.R
import com.torretix.page.base.BaseDialogFragment
import java.io.Serializable

class CommonTipDialog : BaseDialogFragment() {

    companion object {
        /**
         * 通用提示弹窗
         *
         * @param dlgParams      弹窗参数
         * @return CommonTipDialog
         */
        fun newInstance(
            dlgParams: CommonDlgParams
        ): CommonTipDialog {
            return CommonTipDialog().apply {
                arguments = Bundle().apply {
                    putSerializable("dlgParams", dlgParams)
                }
            }
        }
    }

    /**
     * Read once on first access; it is null when the arguments are missing or hold another type.
     */
    private val dlgParams: CommonDlgParams? by lazy { this.arguments?.getSerializable("dlgParams") as? CommonDlgParams }
    private var clickCallback: CommonTipDlgListener? = null

    override val layoutId: Int = R.layout.dialog_common_tip

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Runs before the dialog is returned, so texts and height are in place before it is shown.
        initView()
        dialog.setCanceledOnTouchOutside(dlgParams?.canceledOnTouchOutside ?: false)

        return dialog
    }

    fun setClickCallback(callback: CommonTipDlgListener){
        clickCallback = callback
    }
    
    private fun initView() {
        // Without params there is nothing to show, so the dialog is dismissed and the let block
        // below is skipped.
        if (dlgParams == null) {
            dismissAllowingStateLoss()
        }
        dlgParams?.let { dlgParams ->
            rootView.layoutParams?.apply {
                // Converts dp to pixels and truncates, so 193 dp at density 2.0 gives 386 px;
                // nothing changes when layoutParams is null.
                height = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    dlgParams.heightDp.toFloat(),
                    resources.displayMetrics
                ).toInt()
            }
            rootView.findViewById<AppCompatTextView>(R.id.tvTitle).text = dlgParams.title
            rootView.findViewById<AppCompatTextView>(R.id.tvDesc).text = dlgParams.desc
            rootView.findViewById<AppCompatButton>(R.id.btnPositive).apply {
                text = dlgParams.positiveStr
                setOnClickListener {
                    // The click does not dismiss the dialog; the listener must close it if needed.
                    clickCallback?.onClickPositive()
                }
            }
            // An empty string, the Builder default, hides the negative action entirely.
            if (dlgParams.negativeStr.isNotEmpty()) {
                rootView.findViewById<AppCompatTextView>(R.id.tvNegative).apply {
                    visibility = View.VISIBLE
                    text = dlgParams.negativeStr
                    setOnClickListener {
                        clickCallback?.onClickNegative()
                    }
                }

            } else {
                rootView.findViewById<AppCompatTextView>(R.id.tvNegative).visibility = View.GONE
            }
        }
    }
    class Builder {
        /**
         * Starts with empty title, description and positive text; each setter returns the builder
         * for chaining.
         */
        private val dlgParams: CommonDlgParams = CommonDlgParams("", "", "")

        fun setTitle(title: String) = apply {
            dlgParams.title = title
        }

        fun setDesc(desc: String) = apply {
            dlgParams.desc = desc
        }

        fun setPositive(positiveStr: String) = apply {
            dlgParams.positiveStr = positiveStr
        }

        fun setNegative(negativeStr: String) = apply {
            dlgParams.negativeStr = negativeStr
        }

        fun setHeightDp(heightDp: Int) = apply {
            dlgParams.heightDp = heightDp
        }

        fun setCanceledOnTouchOutside(cancelOutside: Boolean) = apply {
            dlgParams.canceledOnTouchOutside = cancelOutside
        }

        fun build(): CommonTipDialog {
            return newInstance(dlgParams)
        }
    }

    /**
     * By default there is no negative action, the height is 193 dp and touching outside does not
     * cancel.
     */
    data class CommonDlgParams(
        var title: String,
        var desc: String,
        var positiveStr: String,
        var negativeStr: String = "",
        var heightDp: Int = 193,
        var  canceledOnTouchOutside: Boolean = false
    ) : Serializable

    interface CommonTipDlgListener {
        fun onClickPositive()
        fun onClickNegative()
    }
}
