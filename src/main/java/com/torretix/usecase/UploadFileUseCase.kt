/*
 * Prepares a local image for upload and posts it through the common service as multipart form
 * data. The image is decoded with its EXIF rotation applied and re-encoded as JPEG into a private
 * temp file. If the result is still large, it is re-encoded at lower quality before sending.
 */
package com.torretix.usecase

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix

import androidx.exifinterface.media.ExifInterface

import com.privenix.write.internal.usecase.BaseUseCase2
import com.torretix.app.MainApplication
import com.torretix.data.remote.CommonService

import io.reactivex.Single

import java.io.File
import java.io.FileOutputStream

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class UploadFileUseCase(private val commonService: CommonService) :
BaseUseCase2<String, CommonService.UploadFileResponse>(){

    override fun execute(params: String): Single<CommonService.UploadFileResponse> {
        // The file work runs lazily on subscription, and any exception thrown here, including the
        // empty-file one, reaches subscribers as an error.
        return Single.fromCallable {
            val file = File(params)
            // length() returns 0 both for an empty file and for a missing one, so both are
            // rejected here.
            if (file.length() <= 0) {
                throw Exception(
                    "图片错误，请重新选择。" +
                            "图片大小= ${file.length().toInt()}"
                )
            }
            // 第一次不压缩图片
            val compressFile = compressImg(params, 100)
            // The threshold is 5 MiB (5,242,880 bytes). For example, a 6,000,000-byte result is
            // re-encoded at the default quality 80, while a 4,000,000-byte one is sent as it is.
            if (compressFile.length() > 1024 * 1024 * 5) {
                // 第二次压缩图片
                compressImg(compressFile.path)
            } else {
                compressFile
            }
        }
            .flatMap {
                val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
                builder.addFormDataPart(
                    "image", params, it
                        .asRequestBody("multipart/form-data".toMediaTypeOrNull())
                )
                builder.addFormDataPart("project", "hx_write_app")
                commonService.uploadFile(builder.build().parts)
            }
    }

    /**
     * 压缩图片
     * @param quality 压缩的程度，0~100，0：质量最差，100：图片变大。
     */
    private fun compressImg(filePath: String, quality: Int = 80): File {
        val bitmap = getBitmapWithRotate(filePath)
        val tmpDir = MainApplication.app!!.getDir("tmp_pic", Context.MODE_PRIVATE)
        // Every call writes the same file name, so each upload overwrites the previous temporary
        // image.
        val f = File(
            tmpDir,
            "upload_tmp.jpeg"
        )
        val out = FileOutputStream(f)
        try {
            bitmap.apply { compress(Bitmap.CompressFormat.JPEG, quality, out) }
            out.flush()
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        } finally {
            out.close()
        }
        return f
    }

    private fun getBitmapWithRotate(filePath: String): Bitmap {
        val exifInterface = ExifInterface(filePath)
        val orientation: Int = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        var rotationAngle = 0
        // Mirrored and transposed orientations leave the angle at 0, so only the plain 90, 180 and
        // 270 rotations are corrected.
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> rotationAngle = 90
            ExifInterface.ORIENTATION_ROTATE_180 -> rotationAngle = 180
            ExifInterface.ORIENTATION_ROTATE_270 -> rotationAngle = 270
        }
        val rawBitMap = BitmapFactory.decodeFile(filePath)
        return if (rotationAngle <= 0) {
            rawBitMap
        } else {
            val width = rawBitMap.width
            val height = rawBitMap.height
            val matrix = Matrix()
            matrix.postRotate(rotationAngle.toFloat())
            // For example, a 4000x3000 bitmap tagged ROTATE_90 becomes 3000x4000; the true flag
            // enables filtering during the transform.
            Bitmap.createBitmap(rawBitMap, 0, 0, width, height, matrix, true)
        }
    }

    override fun getDiagnosticID(): String {
        return "UploadFileUseCase"
    }


}
