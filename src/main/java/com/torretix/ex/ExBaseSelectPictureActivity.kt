/*
 * Gives an activity an image-picking flow backed by ExSelectImageDelegate, which receives this
 * activity for all three of its arguments. showSelectImageDialog creates one ExSelectImageDialog
 * on first use and reuses it afterwards, sending the type picked there to takePhoto or
 * selectImage. Failures come back through onImageSelectFailed, which can toast from any thread.
 */
package com.torretix.ex

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.torretix.page.base.BaseActivity
import me.drakeet.support.toast.ToastCompat

abstract class ExBaseSelectPictureActivity() : BaseActivity(),
    ExSelectImageDelegate.ISelectImageDelegated {
    override val selectImageDelegate: ExSelectImageDelegate =
        ExSelectImageDelegate(
            { this },
            this,
            this
        )

    private var selectPicDialog: ExSelectImageDialog? = null

    override fun onImageSelectFailed(type: ExSelectImageDelegate.Type, throwable: Throwable) {
        // Cancellation only gets a toast; every other failure is also logged.
        if (throwable is ExSelectImageDelegate.CancellationException) {
            toast("已取消")
        } else {
            toast("选择图片失败")
            logService.error(throwable)
        }
    }

    /**
     * Shows a short toast, posting to the main thread when called from elsewhere.
     */
    private fun toast(msg: String) {
        val context: Context = this
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastCompat.makeText(context, msg, Toast.LENGTH_SHORT).show()
        } else {
            Handler(Looper.getMainLooper()).post {
                ToastCompat.makeText(context, msg, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun showSelectImageDialog(onSuccess: ((String) -> Unit)?, onError: ((Throwable) -> Unit)?) {
        if (selectPicDialog == null) {
            selectPicDialog = ExSelectImageDialog(this)
        }
        selectPicDialog?.let {
            // The callback is replaced on each call, so the reused dialog always passes the most
            // recent onSuccess and onError.
            it.callback = { type ->
                when (type) {
                    ExSelectImageDelegate.Type.TakePhoto -> takePhoto(onSuccess, onError)

                    ExSelectImageDelegate.Type.SelectImage -> selectImage(onSuccess, onError)

                    else -> {}
                }
            }

            it.show()
        }
    }
}
