/*
 * Runs a feedback screen where the user types up to 200 characters, attaches up to three gallery
 * images, and submits both through UserRepository.feedback. Each image slot's click goes through
 * pickPhoto. On Android M and later, pickPhoto may first ask for the storage permission, parking
 * the slot in pendingPhotoIdx until onRequestPermissionsResult calls it again. It then starts the
 * picker with the slot's request code. onActivityResult resolves the returned Uri to a file path,
 * decodes a preview bitmap and records the path in photoPaths under that same code, which the
 * submit handler later sends.
 */
package com.torretix.page.mine

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle

import com.bumptech.glide.Glide
import com.torretix.R
import com.torretix.component.errorinterceptor.errorConsumer
import com.torretix.data.UserRepository
import com.torretix.page.base.BaseActivity
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent
import hx.infrastructure.android.graphics.clickFeedback
import hx.infrastructure.android.view.RoundedCornerOutlineProvider
import hx.infrastructure.glide.roundedCorners
import hx.infrastructure.glide.viewTargetOmitPadding
import hx.infrastructure.rxjava.defaultSchedulers
import java.io.File
import kotlinx.android.synthetic.main.activity_feedback.*
import me.drakeet.support.toast.ToastCompat
import org.koin.android.ext.android.inject
import timber.log.Timber

// Shows a short toast, posting it to the main thread when called from another thread
private fun Context.toast(msg: String) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        ToastCompat.makeText(this, msg, Toast.LENGTH_SHORT).show()
    } else {
        Handler(Looper.getMainLooper()).post {
            ToastCompat.makeText(this, msg, Toast.LENGTH_SHORT).show()
        }
    }
}

class FeedbackActivity : BaseActivity(true) {
    private val userRepo: UserRepository by inject()

    /**
     * Keyed by the PICK_IMAGE request code, so picking a slot again replaces its earlier path. A
     * LinkedHashMap keeps a replaced key in its first position, so the submitted path order
     * follows when each slot was first filled.
     */
    private val photoPaths = mutableMapOf<Int, String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        toolbar.setLeftIcon {
            finish()
        }.setTitle("意见反馈")

        // Loads the gradient with a 21dp corner radius into the button's background, wrapped by
        // clickFeedback, skipping the view's padding.
        Glide.with(btnSave).load(R.drawable.bg_gradient_yellow2)
            .roundedCorners(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 21f, resources.displayMetrics))
            .into(btnSave.viewTargetOmitPadding { button, drawable ->
                button.background = drawable.clickFeedback(this)
            })
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            btnSave.outlineProvider = RoundedCornerOutlineProvider.default
        }

        img1.setOnClickListener {
            pickPhoto(PICK_IMAGE1)
        }

        img2.setOnClickListener {
            pickPhoto(PICK_IMAGE2)
        }

        img3.setOnClickListener {
            pickPhoto(PICK_IMAGE3)
        }

        // 反馈内容输入监听，限制最多200个字
        et_content.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            // The counter is written before trimming, so a 201st character briefly shows 201. The
            // setText below fires this listener again with the shortened text, which rewrites the
            // counter.
            override fun afterTextChanged(s: Editable) {
                input_tv.text = "已输入" + s.length + "/200个字"
                var editStart = et_content.selectionStart
                val editEnd = et_content.selectionEnd
                val max = 200

                if (et_content.text.toString().length > max) {
                    // Removes only the character just before the cursor plus any selected range.
                    // For example, typing a 201st character at the end gives a cursor of 201 and
                    // deletes [200, 201).
                    s.delete(editStart - 1, editEnd)
                    et_content.setText(s.toString())
                    et_content.setSelection(s.length)

                }
            }
        })

        btnSave.setOnClickListener {
            val content = et_content.text.toString()
            if (TextUtils.isEmpty(content)) {
                toast("亲，问题描述不能为空")
                return@setOnClickListener
            }
            btnSave.let {
                // Together with disabling the button below, this ignores repeated taps while a
                // submission is in flight. Only the error callback turns the button back on,
                // because success finishes the activity.
                if (!it.isEnabled) return@setOnClickListener
                it.isEnabled = false
                // Sends the attached paths as varargs; with no images picked, only the content is
                // sent.
                userRepo.feedback(content, *photoPaths.values.toTypedArray())
                    .defaultSchedulers().bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                    .subscribe({
                        toast("提交成功，感谢您的反馈。")
                        finish()
                    }, toastInterceptor.errorConsumer {
                        btnSave.isEnabled = true
                    })
            }
        }
    }


    /**
     * Reads the first row's DATA column for content Uris. If the query returns no cursor, the
     * Uri's own path is treated as a file path and kept only if that file exists. A blank result
     * shows a toast here, and the caller then shows its own failure toast too.
     */
    private fun getPathByUri(selectedImage: Uri): String {
        val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)
        contentResolver.query(selectedImage, filePathColumn, null, null, null).let {
            if (it != null) {
                val picturePath = try {
                    it.moveToFirst()
                    val columnIndex = it.getColumnIndex(filePathColumn[0]);
                    it.getString(columnIndex);
                } finally {
                    it.close();
                }
                // A stored literal "null" string is rejected the same way as a real null.
                if (picturePath != null && picturePath != "null") {
                    return picturePath;
                }
                toast("找不到图片")
                return ""
            } else {
                val selectPath = selectedImage.path!!
                val f = File(selectPath)
                if (f.exists())
                    return f.absolutePath
                else {
                    toast("找不到图片")
                    return ""
                }
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            try {
                // getPathByUri runs only when the result carries a Uri, so a missing Uri also ends
                // in the empty-path branch below.
                val path: String? = data.data?.run(::getPathByUri)

                if (path.isNullOrEmpty()) {
                    toast("选择图片失败")
                    return
                }
                val imageStream = contentResolver.openInputStream(data.data!!)
                val options = BitmapFactory.Options()
                options.inPreferredConfig = Bitmap.Config.RGB_565
                // The RGB_565 config uses two bytes per pixel for the preview instead of four. The
                // zero Rect is only an output slot for padding.
                val selectedImage = imageStream.use { BitmapFactory.decodeStream(it, Rect(0, 0, 0, 0), options) }
                // The path is recorded only after decoding succeeds, so a decode exception leaves
                // the slot's previous path untouched.
                photoPaths[requestCode] = path

                // The request code picks which ImageView shows the preview; any other code sets no
                // preview.
                when (requestCode) {
                    PICK_IMAGE1 -> img1.setImageBitmap(selectedImage)
                    PICK_IMAGE2 -> img2.setImageBitmap(selectedImage)
                    PICK_IMAGE3 -> img3.setImageBitmap(selectedImage)
                }
            } catch (e: Exception) {
                toast("选择图片失败")
                Timber.e("e.message")
                logService.error(e)
            }
        }

    }

    private fun pickPhoto(requestCode: Int) {
        // Below Android M, storage permission is granted at install, so the picker opens directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            selectPicFromLocal(requestCode)
            return
        }
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                FeedbackActivity.PERMISSION_REQUEST_CODE
            )
            // requestPermissions returns at once and the answer arrives later, so the slot is
            // saved for onRequestPermissionsResult to resume.
            pendingPhotoIdx = requestCode
        } else {
            selectPicFromLocal(requestCode)
        }
    }

    private fun selectPicFromLocal(requestCode: Int) {
        // Before KitKat, a generic GET_CONTENT chooser is used. Later versions pick straight from
        // external image media. Either way, the type is narrowed to images.
        val intent = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent(Intent.ACTION_GET_CONTENT)
        } else {
            Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        }.apply {
            type = "image/*"
        }

        // Without this check, startActivityForResult would throw when no app can handle the
        // intent.
        if (intent.resolveActivity(packageManager) != null)
            startActivityForResult(intent, requestCode)
        else
            ToastCompat.makeText(this, "跳转相册失败", Toast.LENGTH_SHORT).show()

    }

    /**
     * Slot request code waiting on the permission answer, or -1 when none is waiting.
     */
    private var pendingPhotoIdx = -1
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            FeedbackActivity.PERMISSION_REQUEST_CODE -> {
                if (grantResults.isNotEmpty() &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) {
                    // Re-entering pickPhoto now passes the permission check and opens the picker
                    // for the saved slot.
                    pickPhoto(pendingPhotoIdx)
                    pendingPhotoIdx = -1
                } else
                    run {
                        val alertBuilder = AlertDialog.Builder(this)
                        alertBuilder.setTitle("提示")
                        alertBuilder.setMessage(R.string.photo_tip_permission)
                        alertBuilder.setPositiveButton("确定") { dialog, _ -> dialog?.dismiss() }
                        alertBuilder.show()
                    }

            }
        }
    }

    companion object {
        /**
         * These three codes serve both as activity request codes and as photoPaths keys, one per
         * image view.
         */
        const val PICK_IMAGE1 = 4097
        const val PICK_IMAGE2 = 4098
        const val PICK_IMAGE3 = 4099

        //获取相册
        const val PERMISSION_REQUEST_CODE = 100
    }
}
