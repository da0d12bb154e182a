/*
 * Handles a single image request per instance. onCreate takes the type from its arguments and
 * either starts a picker or, for a photo, checks for the camera permission or asks for it. Both
 * types first create a temp .jpg in the cache, whose path is kept in currentImagePath and saved
 * across recreation. The camera writes straight into that file, while a picked image is copied
 * into it on the IO dispatcher. Each outcome that is handled ends in one of two private handlers,
 * which remove the fragment and emit a success or error event through LiveEventBus.
 */
package com.torretix.ex

import android.Manifest
import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import hx.infrastructure.android.lifecycle.LiveEventBus
import hx.infrastructure.file.fileToUri
import hx.infrastructure.resolveActivity
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A headless fragment that [ExSelectImageDelegate] adds to pick an image or take a photo. Taking a
 * photo asks for the camera permission first. The result goes out as
 * [ExSelectImageDelegate.SelectImageSuccessEvent] or [ExSelectImageDelegate.SelectImageErrorEvent],
 * and the fragment removes itself.
 */
open class ExSelectImageFragment : Fragment() {

    /**
     * Stays SelectImage unless the arguments or saved state carry another Type. It is also sent
     * with each event.
     */
    private var type = ExSelectImageDelegate.Type.SelectImage

    /**
     * Empty until createTempFile succeeds, then the target file for both the picker copy and the
     * camera.
     */
    private var currentImagePath = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored fragment already asked; it waits for the answer instead of asking again.
        if (savedInstanceState != null) {
            currentImagePath = savedInstanceState.getString(KEY_PATH, "")
            // The as? cast keeps the current type when the bundle holds no Type.
            type = savedInstanceState.getSerializable(KEY_TYPE) as? ExSelectImageDelegate.Type ?: type
            return
        }
        // With no arguments, or no Type in them, the request falls back to SelectImage.
        type = arguments?.getSerializable(KEY_TYPE) as? ExSelectImageDelegate.Type
            ?: ExSelectImageDelegate.Type.SelectImage
        when (type) {
            ExSelectImageDelegate.Type.SelectImage -> selectImageInternal()
            ExSelectImageDelegate.Type.TakePhoto -> {
                if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED
                ) {
                    takePhotoInternal()
                } else {
                    @Suppress("DEPRECATION")
                    requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_PERMISSION)
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_PATH, currentImagePath)
        outState.putSerializable(KEY_TYPE, type)
    }

    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != REQUEST_PERMISSION) return
        // Pairs each permission with its grant, and getOrNull counts a missing grant entry as
        // denied.
        val results = permissions.mapIndexed { i, permission ->
            ExSelectImageDelegate.PermissionResult(
                permission,
                grantResults.getOrNull(i) == PackageManager.PERMISSION_GRANTED
            )
        }.toTypedArray()
        // A cancelled permission request returns empty arrays. isNotEmpty makes that a denial,
        // since all() on an empty array would be true.
        if (results.isNotEmpty() && results.all { it.result }) {
            takePhotoInternal()
        } else {
            onImageSelectFailedInternal(
                ExSelectImageDelegate.PermissionDenyException(results, "Camera permission is denied")
            )
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_IMAGE_SELECT -> when (resultCode) {
                RESULT_OK -> {
                    val uri = data?.data
                    if (uri == null) {
                        onImageSelectFailedInternal(IllegalStateException("uri is empty"))
                        return
                    }
                    // The picked image is copied into the temp file, so both types report a
                    // local file path.
                    try {
                        val destFile = File(currentImagePath)
                        // Opened on the calling thread. A throw is caught by the outer catch, and
                        // a null stream is reported at once.
                        val input = requireActivity().contentResolver.openInputStream(uri)
                        if (input == null) {
                            onImageSelectFailedInternal(IllegalStateException("input stream open failed"))
                            return
                        }
                        // The copy runs on Dispatchers.IO in the fragment's lifecycle scope. use
                        // closes both the stream and the file even when the copy throws, and the
                        // exception is carried out as error.
                        lifecycleScope.launch {
                            val error = try {
                                withContext(Dispatchers.IO) {
                                    input.use { destFile.outputStream().use { output -> it.copyTo(output) } }
                                }
                                null
                            } catch (e: Exception) {
                                e
                            }
                            // The outcome waits until the fragment is resumed. If the fragment is
                            // destroyed first, the scope is cancelled and no event goes out.
                            whenResumed {
                                if (error == null) {
                                    onImageSelectedInternal(currentImagePath)
                                } else {
                                    onImageSelectFailedInternal(error)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        onImageSelectFailedInternal(e)
                    }
                }
                // A cancel is reported as a CancellationException that carries the type, so
                // listeners can tell it apart from a failure.
                RESULT_CANCELED -> onImageSelectFailedInternal(ExSelectImageDelegate.CancellationException(type))
                else -> onImageSelectFailedInternal(ExSelectImageDelegate.UnknownResultException(resultCode))
            }
            REQUEST_IMAGE_CAPTURE -> when (resultCode) {
                // The camera wrote into the file passed as EXTRA_OUTPUT.
                RESULT_OK -> onImageSelectedInternal(currentImagePath)
                RESULT_CANCELED -> onImageSelectFailedInternal(ExSelectImageDelegate.CancellationException(type))
                else -> onImageSelectFailedInternal(ExSelectImageDelegate.UnknownResultException(resultCode))
            }
        }
    }

    /**
     * Returns false only after reporting the IOException, so callers just stop, because the error
     * event has already been emitted.
     */
    private fun createTempFile() = try {
        currentImagePath = createImageFile(requireActivity()).absolutePath
        true
    } catch (e: IOException) {
        onImageSelectFailedInternal(e)
        false
    }

    private fun selectImageInternal() {
        if (!createTempFile()) return
        // The picker is tried first, then the gallery.
        val showed = getSelectImageIntent().openForResult(REQUEST_IMAGE_SELECT) ||
            getLegacySelectImageIntent().openForResult(REQUEST_IMAGE_SELECT)
        // showed is false only when neither intent found an activity. The gallery intent is built
        // and opened only if the document picker had none, and both use REQUEST_IMAGE_SELECT, so
        // onActivityResult treats them the same way.
        if (!showed) {
            onImageSelectFailedInternal(IllegalStateException("无法选择图片"))
        }
    }

    private fun takePhotoInternal() {
        if (!createTempFile()) return
        if (!getTakePhotoIntent().openForResult(REQUEST_IMAGE_CAPTURE)) {
            onImageSelectFailedInternal(IllegalStateException("无法拍照"))
        }
    }

    /**
     * Open, so a subclass can replace the intent. The default asks the document picker for
     * openable items of any image type.
     */
    protected open fun getSelectImageIntent(): Intent {
        return Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "image/*"
        }
    }

    protected open fun getLegacySelectImageIntent(): Intent {
        return Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).apply {
            type = "image/*"
        }
    }

    protected open fun getTakePhotoIntent(): Intent {
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            // The camera app writes its photo to this URI, which is why a capture result is
            // handled through the saved path instead of through the returned data.
            putExtra(MediaStore.EXTRA_OUTPUT, requireActivity().fileToUri(File(currentImagePath)))
        }
    }

    /**
     * Returns false instead of starting an intent that no activity answers.
     */
    protected open fun Intent.openForResult(requestCode: Int): Boolean {
        if (requireActivity().resolveActivity(this)) {
            @Suppress("DEPRECATION")
            startActivityForResult(this, requestCode)
            return true
        }
        return false
    }

    /**
     * While state is saved the outcome is dropped, not emitted, and the fragment stays attached.
     */
    private fun onImageSelectedInternal(filePath: String) {
        // Removing the fragment needs a commit, which throws once state is saved.
        if (isStateSaved) return
        close()
        LiveEventBus.with(ExSelectImageDelegate.SelectImageSuccessEvent::class).emitEvent(
            ExSelectImageDelegate.SelectImageSuccessEvent(type, filePath)
        )
    }

    private fun onImageSelectFailedInternal(throwable: Throwable) {
        if (isStateSaved) return
        close()
        LiveEventBus.with(ExSelectImageDelegate.SelectImageErrorEvent::class).emitEvent(
            ExSelectImageDelegate.SelectImageErrorEvent(type, throwable)
        )
    }

    private fun close() {
        // commit() is asynchronous, so the removal runs later on the main thread, after the event
        // below has been emitted.
        parentFragmentManager.beginTransaction().remove(this).commit()
    }

    companion object {
        private const val KEY_TYPE = "type"
        private const val KEY_PATH = "path"

        /**
         * All three fit in the lower 16 bits, as requests started from a fragment require.
         * onActivityResult and onRequestPermissionsResult match on them.
         */
        const val REQUEST_IMAGE_SELECT = 0x00001001
        const val REQUEST_IMAGE_CAPTURE = 0x00001002
        const val REQUEST_PERMISSION = 0x00001003

        /**
         * Sets the fragment's arguments; the caller adds it.
         */
        fun open(fragment: ExSelectImageFragment, type: ExSelectImageDelegate.Type): ExSelectImageFragment =
            fragment.apply { arguments = bundleOf(KEY_TYPE to type) }

        /**
         * Uses the external cache when there is one, otherwise the internal cache. Both are
         * app-specific directories, and no storage permission is asked for here.
         */
        private fun getPictureDir(context: Context): File {
            return context.externalCacheDir ?: context.cacheDir
        }

        @Throws(IOException::class)
        private fun createImageFile(context: Context): File {
            // Names take the form JPEG_<yyyyMMdd_HHmmss>_<random>.jpg, and the random part from
            // createTempFile keeps two files made in the same second apart.
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(Date())
            return File.createTempFile("JPEG_${timeStamp}_", ".jpg", getPictureDir(context))
        }
    }
}
