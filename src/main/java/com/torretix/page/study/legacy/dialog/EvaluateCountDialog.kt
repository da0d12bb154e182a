/*
 * Offers a three-action dialog with next, update and close. Each action dismisses the dialog first
 * and then calls the matching method on the listener, if one is set. btn_next maps to uploadWork,
 * btn_update to updateCourse, and iv_close to close. Without a listener, every action only
 * dismisses.
 */
package com.torretix.page.study.legacy.dialog

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView

import com.torretix.R
import com.torretix.page.base.BaseDialog

class EvaluateCountDialog(context: Activity, themeResId: Int) :
    BaseDialog(context, themeResId) {
    /**
     * Holds one listener; calling the setter again replaces the previous one.
     */
    private var mOnClickListener: OnClickListener? = null
    fun setOnItemClickLinsener(onClickListener: OnClickListener) {
        mOnClickListener = onClickListener
    }

    override fun getResId(): Int {
        return R.layout.dialog_evaluate_count
    }

    override fun initView() {
        findViewById<TextView>(R.id.btn_next).setOnClickListener {
            // Dismissing first means the listener runs after the dialog has been asked to close.
            dismiss()
            if (null != mOnClickListener) {
                mOnClickListener!!.uploadWork()
            }
        }
        findViewById<TextView>(R.id.btn_update).setOnClickListener {
            dismiss()
            if (null != mOnClickListener) {
                mOnClickListener!!.updateCourse()
            }
        }
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
            if (null != mOnClickListener) {
                mOnClickListener!!.close()
            }
        }
    }

    /**
     * Implemented by callers to receive the button choice.
     */
    interface OnClickListener {
        fun updateCourse()
        fun close()
        fun uploadWork()
    }
}
