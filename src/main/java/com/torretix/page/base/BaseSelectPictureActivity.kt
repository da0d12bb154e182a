/*
 * Lets an activity obtain an image either from the camera or from storage through a bottom dialog,
 * and turns failures into user feedback. When the dialog reports a choice, showSelectImageDialog
 * calls takePhoto, or runs selectImage through checkReadPermissions. If READ_EXTERNAL_STORAGE is
 * missing, that call is parked in pendingReadPermitted and resumed from onRequestPermissionsResult
 * once the grant arrives. Errors from the delegate come back through onImageSelectFailed.
 */
package com.torretix.page.base

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.torretix.R
import com.torretix.page.study.legacy.dialog.SelectPicDialog
import hx.infrastructure.page.SelectImageDelegate
import me.drakeet.support.toast.ToastCompat

abstract class BaseSelectPictureActivity : BaseActivity(), SelectImageDelegate.ISelectImageDelegated {
    companion object {
        /**
         * Request code matched in onRequestPermissionsResult; any other request reusing this value
         * would be handled as the storage permission result.
         */
        private const val REQUEST_READ_PERIMISSION = 0x100
    }

    override val selectImageDelegate = SelectImageDelegate(
        { this },
        this,
        this
    )

    /**
     * Branches on the exception type: a permission denial shows an alert, a cancellation shows a
     * short toast, and anything else shows a failure toast and is logged.
     */
    override fun onImageSelectFailed(type: SelectImageDelegate.Type, throwable: Throwable) {

        when (throwable) {
            is SelectImageDelegate.PermissionDenyException -> {
                val alertDialogBuilder = AlertDialog.Builder(this)
                alertDialogBuilder.setTitle("提示")
                alertDialogBuilder.setMessage(R.string.photo_tip_permission)
                alertDialogBuilder.setPositiveButton("确定") { dialog, _ -> dialog.dismiss() }
                alertDialogBuilder.show()
            }
            is SelectImageDelegate.CancellationException -> {
                val showToast: () -> Unit = {
                    ToastCompat.makeText(this, "已取消", Toast.LENGTH_SHORT).show()
                }
                // Toasts must be shown on the main thread, so a failure reported from another
                // thread is posted to the main looper instead of being shown directly.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    showToast()
                } else {
                    val handler = Handler(Looper.getMainLooper())
                    handler.post { showToast() }

                }
            }
            else -> {

                val showToast: () -> Unit = {
                    ToastCompat.makeText(this, "选择图片失败", Toast.LENGTH_SHORT).show()
                }
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    showToast()
                } else {
                    val handler = Handler(Looper.getMainLooper())
                    handler.post { showToast() }

                }
                // Only unexpected errors are logged; denials and cancellations are treated as
                // normal outcomes.
                logService.error(throwable)
            }
        }


    }

    /**
     * Created lazily on first use and then reused, while its callback is reassigned on every call
     * so that the latest onSuccess and onError are the ones used.
     */
    protected var selectPicDialog: SelectPicDialog? = null
    override fun showSelectImageDialog(onSuccess: ((String) -> Unit)?, onError: ((Throwable) -> Unit)?) {
        if (selectPicDialog == null) {
            selectPicDialog = SelectPicDialog(this)
        }
        selectPicDialog?.apply {
                callback = { isTake: Boolean ->
                    if (isTake) {
                        takePhoto(onSuccess, onError)
                    } else {
                        checkReadPermissions {
                            selectImage(onSuccess, onError)
                        }
                    }
                }
        }
        selectPicDialog?.show(Gravity.BOTTOM)
    }

    /**
     * Holds the work to resume after an asynchronous permission request; a second request made
     * before the result arrives overwrites it.
     */
    private var pendingReadPermitted: (() -> Unit)? = null

    /**
     * Runs permitted at once when the permission is already granted; otherwise it only runs later,
     * from onRequestPermissionsResult, if the user grants it.
     */
    private fun checkReadPermissions(permitted: () -> Unit) {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            pendingReadPermitted = permitted
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                REQUEST_READ_PERIMISSION
            )
        } else {
            permitted()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results for other request codes are left to the superclass call above.
        if (requestCode == REQUEST_READ_PERIMISSION) {

            // If request is cancelled, the result arrays are empty.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // With no parked callback, for instance after the activity was recreated and this
                // unsaved field was lost, it falls back to selectImage() with no callbacks.
                val permitted: () -> Unit = pendingReadPermitted ?: { selectImage() }
                // Cleared before invoking, so that the parked work runs only once.
                pendingReadPermitted = null
                permitted()
            } else {
                val alertDialogBuilder = AlertDialog.Builder(this)
                alertDialogBuilder.setTitle("提示")
                alertDialogBuilder.setMessage(R.string.photo_tip_permission)
                alertDialogBuilder.setPositiveButton("确定") { dialog, _ -> dialog?.dismiss() }
                alertDialogBuilder.show()
            }
        }
    }
}
