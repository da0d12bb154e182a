package com.torretix.widget

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * 显示加载提示框
 */
fun AppCompatActivity.showLoadingDialog() {
    LoadingDialog.show(this)
}

/**
 * 显示加载提示框
 * @param info 提示
 */
fun AppCompatActivity.showLoadingDialog(info: String) {
    LoadingDialog.show(this, info)
}

/**
 * 显示加载提示框
 * @param info 提示
 * @param cancelable 是否可取消
 */
fun AppCompatActivity.showLoadingDialog(info: String, cancelable: Boolean) {
    LoadingDialog.show(this, info, cancelable)
}

/**
 * 是否显示加载提示框
 */
fun AppCompatActivity.isLoadingDialogShow(): Boolean {
    return LoadingDialog.isShow()
}

/**
 * 销毁加载提示框
 */
fun AppCompatActivity.dismissLoadingDialog() {
    LoadingDialog.dismiss()
}

/**
 * Throws if the fragment has no activity and its context is null or not an AppCompatActivity, so
 * call this only while attached.
 */
private fun Fragment._activity(): FragmentActivity = activity ?: context as AppCompatActivity

/**
 * 显示加载提示框
 */
fun Fragment.showLoadingDialog() {
    LoadingDialog.show(_activity())
}

/**
 * 显示加载提示框
 * @param info 提示
 */
fun Fragment.showLoadingDialog(info: String) {
    LoadingDialog.show(_activity(), info)
}

/**
 * 显示加载提示框
 * @param info 提示
 * @param cancelable 是否可取消
 */
fun Fragment.showLoadingDialog(info: String, cancelable: Boolean) {
    LoadingDialog.show(_activity(), info, cancelable)
}

/**
 * 是否显示加载提示框
 */
fun Fragment.isLoadingDialogShow(): Boolean {
    // The state lives in LoadingDialog, not in this fragment, so this reports a dialog opened from
    // any caller.
    return LoadingDialog.isShow()
}

/**
 * 销毁加载提示框
 */
fun Fragment.dismissLoadingDialog() {
    // Dismisses whatever dialog LoadingDialog holds, even one shown elsewhere.
    LoadingDialog.dismiss()
}
