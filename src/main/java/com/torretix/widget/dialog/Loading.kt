package com.torretix.widget.dialog

import android.app.Activity
import android.content.ContextWrapper

/**
 * 类描述：存放 Dialog 页面公用变量封装函数
 */

object Loading {

    private var loadingDialog: LoadingDialog? = null

    /**
     * 显示 Loading 加载弹窗
     *
     * @param activity
     * @param loadingText
     */
    fun showLoading(activity: Activity, loadingText: String = "请稍后...") {
        // The text is applied on every call, so a later call with other text updates it.
        // A dialog created for another activity is closed and replaced.
        var oldContext = loadingDialog?.context
        if (oldContext is ContextWrapper) {
            oldContext = oldContext.baseContext
        }
        if (loadingDialog != null && oldContext !== activity) {
            hideLoading()
            loadingDialog = null
        }
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(activity)
            // Clearing on cancel lets the next showLoading create a fresh dialog.
            loadingDialog?.setOnCancelListener {
                loadingDialog = null
            }
        }
        loadingDialog?.setLoadingText(loadingText)
        loadingDialog?.apply {
            if (!isShowing) {
                show()
            }
        }
    }

    /**
     * 关闭 loading 加载弹窗
     */
    fun hideLoading() {
        loadingDialog?.apply {
            if (isShowing) {
                // Cleared before the destroyed check, so a skipped dismiss still forgets this
                // dialog.
                loadingDialog = null
                var loadContext = context
                if (loadContext is ContextWrapper) {
                    loadContext =
                        loadContext.baseContext
                }
                //activity 已销毁时不再 dismiss
                if (loadContext is Activity && loadContext.isDestroyed) {
                    return
                }
                dismiss()
            }
        }
    }


}
