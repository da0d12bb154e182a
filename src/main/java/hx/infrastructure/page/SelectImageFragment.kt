/*
 * Runs a fragment with no UI that starts an image picker or the camera as soon as it is created,
 * then reports the result through LiveEventBus and removes itself. The open extension sets the
 * arguments, and onCreate reads them to choose the request and which picker to try first. Before
 * any launch, a temp JPEG is created in a cache directory and its path is kept in
 * currentImagePath, which survives recreation. The camera writes straight into that file, while a
 * picked image is copied into it. Every outcome ends in the success handler or the failure
 * handler, and both detach the fragment before emitting.
 */
package hx.infrastructure.page

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import hx.infrastructure.file.fileToUri
import hx.infrastructure.android.lifecycle.LiveEventBus
import hx.infrastructure.resolveActivity
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class SelectImageFragment : Fragment() {

    /**
     * Falls back to SelectImage when the argument is missing or is not a SelectImageDelegate.Type.
     * It is put in every emitted event so listeners can tell which request finished.
     */
    private var type = SelectImageDelegate.Type.SelectImage

    /**
     * When true, the document picker is tried first and the legacy picker is the fallback; when
     * false, the order is reversed.
     */
    private var useSaf = true

    /**
     * Stays empty until createTempFile succeeds. Both result branches use it as the destination,
     * so it must survive recreation while the external app is in front.
     */
    private var currentImagePath = ""

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("currentImagePath", currentImagePath)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored before any dispatch, so a result that arrives after recreation still finds its
        // target file.
        currentImagePath = savedInstanceState?.getString("currentImagePath") ?: ""

        type = arguments?.getSerializable(KEY_TYPE)
            as? SelectImageDelegate.Type ?: SelectImageDelegate.Type.SelectImage

        useSaf = arguments?.getBoolean("useSaf") ?: true

        // Only a fresh creation launches a request; a restored fragment just waits for the pending
        // result, so the picker or camera is not opened twice.
        if (savedInstanceState == null) when (type) {
            SelectImageDelegate.Type.SelectImage -> selectImageInternal()
            SelectImageDelegate.Type.TakePhoto -> takePhotoInternal()
            else -> {
                // do nothing
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_IMAGE_SELECT -> {
                when (resultCode) {
                    RESULT_OK -> {
                        // A RESULT_OK with no data URI is reported as a failure instead of a
                        // success.
                        val uri = data?.data
                        if (uri == null) {
                            onImageSelectFailedInternal(IllegalStateException("uri is empty"))
                            return
                        }

                        // Copy the picked image into the temp file off the main thread
                        try {
                            val destFile = File(currentImagePath)
                            // openInputStream can throw, and that is caught by the outer catch
                            // below. A null stream is reported separately.
                            val input = requireActivity().contentResolver.openInputStream(uri)
                            if (input != null) {
                                // The copy runs on the IO dispatcher, and success is reported only
                                // after the whole image has been written to destFile.
                                lifecycleScope.launch {
                                    try {
                                        withContext(Dispatchers.IO) {
                                            // The use blocks close both streams even if copyTo
                                            // throws. The destination temp file is overwritten
                                            // with the picked content.
                                            input.use { destFile.outputStream().use { output -> it.copyTo(output) } }
                                        }
                                    } catch (e: IOException) {
                                        onImageSelectFailedInternal(e)
                                        return@launch
                                    }
                                    onImageSelectedInternal(currentImagePath)
                                }
                            } else {
                                onImageSelectFailedInternal(IllegalStateException("input stream open failed"))
                            }
                        } catch (e: Exception) {
                            onImageSelectFailedInternal(e)
                        }
                    }
                    RESULT_CANCELED -> {
                        onImageSelectFailedInternal(SelectImageDelegate.CancellationException(type))
                    }
                    else -> {
                        onImageSelectFailedInternal(SelectImageDelegate.UnknownResultException(resultCode))
                    }
                }
            }
            REQUEST_IMAGE_CAPTURE -> {
                when (resultCode) {
                    // The camera wrote to the EXTRA_OUTPUT URI built from currentImagePath, so
                    // that path is the result and data is not read.
                    RESULT_OK -> onImageSelectedInternal(currentImagePath)
                    RESULT_CANCELED -> {
                        onImageSelectFailedInternal(SelectImageDelegate.CancellationException(type))
                    }
                    else -> {
                        onImageSelectFailedInternal(SelectImageDelegate.UnknownResultException(resultCode))
                    }
                }
            }
        }
    }

    /**
     * Returns false only after the failure has already been reported, so callers just return.
     */
    private fun createTempFile() = try {
        currentImagePath = createImageFile(requireActivity()).absolutePath
        true
    } catch (e: IOException) {
        onImageSelectFailedInternal(e)
        false
    }

    private fun selectImageInternal() {
        if (!createTempFile()) {
            return
        }

        val primaryIntent = if (useSaf) getSelectImageIntent() else getLegacySelectImageIntent()
        val secondaryIntent = if (!useSaf) getSelectImageIntent() else getLegacySelectImageIntent()

        // Because of short-circuit evaluation, the second intent is tried only when no activity
        // resolves the first. For example, with useSaf true, ACTION_PICK is used only if nothing
        // handles ACTION_OPEN_DOCUMENT.
        val showed = primaryIntent.openForResult(REQUEST_IMAGE_SELECT) ||
            secondaryIntent.openForResult(REQUEST_IMAGE_SELECT)

        if (!showed) {
            onImageSelectFailedInternal(IllegalStateException("无法选择图片"))
        }
    }

    private fun takePhotoInternal() {
        if (!createTempFile()) {
            return
        }
        if (!getTakePhotoIntent().openForResult(REQUEST_IMAGE_CAPTURE)) {
            onImageSelectFailedInternal(IllegalStateException("无法拍照"))
        }
    }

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
            // Needs currentImagePath to be set already, which is why takePhotoInternal calls
            // createTempFile first.
            putExtra(MediaStore.EXTRA_OUTPUT, requireActivity().fileToUri(File(currentImagePath)))
        }
    }

    /**
     * Returns false without launching anything when no activity can handle the intent, so callers
     * can try a fallback.
     */
    protected open fun Intent.openForResult(requestCode: Int): Boolean {
        requireActivity().let {
            if (it.resolveActivity(this)) {
                @Suppress("DEPRECATION")
                startActivityForResult(this, requestCode)
                return true
            }
        }
        return false
    }

    fun onImageSelectedInternal(filePath: String) {
        // Once state is saved, nothing is emitted and the fragment stays attached, because
        // committing a transaction after onSaveInstanceState would throw.
        if (isStateSaved) {
            return
        }

        // The removal is queued before the event goes out. commit is asynchronous, so listeners
        // may still see this fragment attached.
        close()
        LiveEventBus.with(SelectImageDelegate.SelectImageSuccessEvent::class).emitEvent(
            SelectImageDelegate.SelectImageSuccessEvent(
                type,
                filePath
            )
        )
    }

    private fun onImageSelectFailedInternal(throwable: Throwable) {
        if (isStateSaved) {
            return
        }

        close()
        LiveEventBus.with(SelectImageDelegate.SelectImageErrorEvent::class).emitEvent(
            SelectImageDelegate.SelectImageErrorEvent(
                type,
                throwable
            )
        )
    }

    private fun close() {
        parentFragmentManager.beginTransaction().remove(this).commit()
    }

    companion object {

        private const val KEY_TYPE = "type"

        private const val KEY_USE_SAF = "useSaf"

        const val REQUEST_IMAGE_SELECT = 0x00001001

        const val REQUEST_IMAGE_CAPTURE = 0x00001002

        /**
         * Only fills in the arguments. The caller must still add the fragment to a manager before
         * onCreate can start the request. The keys match the ones onCreate reads.
         */
        fun SelectImageFragment.open(
            type: SelectImageDelegate.Type,
            useSaf: Boolean
        ) = apply {
            arguments = bundleOf(
                KEY_TYPE to type,
                KEY_USE_SAF to useSaf
            )
        }

        private fun getPictureDir(context: Context): File {
            // Uses the internal cache when there is no external cache directory.
            return context.externalCacheDir ?: context.cacheDir
        }

        @Throws(IOException::class)
        private fun createImageFile(context: Context): File {
            // Create an image file name
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(Date())
            val imageFileName = "JPEG_${timeStamp}_"
            // createTempFile inserts random characters between the prefix and the suffix, so two
            // calls within the same second still get different files. It throws IOException when
            // the file cannot be created.
            return File.createTempFile(imageFileName, ".jpg", getPictureDir(context))
        }
    }
}
