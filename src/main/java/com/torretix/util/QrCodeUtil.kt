package com.torretix.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.text.TextUtils
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import java.util.Hashtable

object QrCodeUtil {
    /**
     * Black and white QR code
     *
     * @param content
     * @param size
     * @return
     */
    fun createQRCodeBitmap(content: String, size: Int): Bitmap? {
        // Error correction "H" and margin "0" are passed as strings; the zero margin leaves no
        // quiet zone, so the modules fill more of the bitmap.
        return createQRCodeBitmap(content, size, "H", "0",
            Color.BLACK, Color.WHITE, null, null, 0f)
    }

    /**
     * QR code with your own colors
     *
     * @param content
     * @param size
     * @param color_black
     * @param color_white
     * @return
     */
    fun createQRCodeBitmap(content: String, size: Int, color_black: Int, color_white: Int): Bitmap? {
        return createQRCodeBitmap(content, size, "H", "0",
            color_black, color_white, null, null, 0f)
    }

    /**
     * QR code with a logo in the centre
     *
     * @param content
     * @param size
     * @param logoBitmap
     * @param logoPercent 0.2
     * @return
     */
    fun createQRCodeBitmap(content: String, size: Int, logoBitmap: Bitmap?, logoPercent: Float): Bitmap? {
        // logoPercent is the logo's share of the code's width and height; addLogo replaces values
        // outside 0..1 with 0.2.
        return createQRCodeBitmap(content, size, "H", "0",
            Color.BLACK, Color.WHITE, null, logoBitmap, logoPercent)
    }

    /**
     * QR code whose dark modules take their colors from a picture
     *
     * @param content      content
     * @param size         picture size
     * @param targetBitmap picture used for the dark modules
     * @return
     */
    fun createQRCodeBitmap(content: String, size: Int, targetBitmap: Bitmap?): Bitmap? {
        // Dark modules copy the pixel at the same position in targetBitmap, while light modules
        // stay white.
        return createQRCodeBitmap(content, size, "H", "0",
            Color.BLACK, Color.WHITE, targetBitmap, null, 0f)
    }

    /**
     *
     * @param content         content
     * @param size            picture size
     * @param error_correction ,define QrCodeUtil Error Correction level
     * @param margin          quiet zone size
     * @param color_black     qrcode dark color
     * @param color_white     qrcode light color
     * @param targetBitmap    picture used for the dark modules
     * @param logoBitmap      logo bitmap
     * @param logoPercent           ,**The suggested value is 0.2**
     * @return
     */
    private fun createQRCodeBitmap(content: String, size: Int,
                                  error_correction: String, margin: String, color_black: Int,
                                  color_white: Int, targetBitmap: Bitmap?, logoBitmap: Bitmap?, logoPercent: Float): Bitmap? {
        // Returns null for empty content, a non-positive size or a WriterException; any other
        // exception reaches the caller.
        var targetBitmap = targetBitmap
        //  content is not null
        if (TextUtils.isEmpty(content)) {
            return null
        }
        if (size <= 0) {
            return null
        }
        try {
            val hints = Hashtable<EncodeHintType, Any>()
            // CHARACTER SET
            hints[EncodeHintType.CHARACTER_SET] = "UTF-8"
            //  define QrCodeUtil Error Correction level. L = ~7% correction,
            // M = ~15% correction, Q = ~25% correction, H = ~30% correction
            if (!TextUtils.isEmpty(error_correction)) {
                hints[EncodeHintType.ERROR_CORRECTION] = error_correction
            }
            // Set the margin. The margin value sets the number of quiet zone elements to insert right after the QR Code data.
            if (!TextUtils.isEmpty(margin)) {
                hints[EncodeHintType.MARGIN] = margin
            }
            // The matrix is requested at size by size, so each pixel below maps to one matrix
            // cell.
            val bitMatrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints)

            if (targetBitmap != null) {
                // Scaled to size by size so getPixel(x, y) stays inside the picture for every
                // matrix cell.
                targetBitmap = Bitmap.createScaledBitmap(targetBitmap, size, size, false)
            }

            // Row-major layout: pixel (x, y) sits at y * size + x, matching the stride of size
            // passed to setPixels.
            val pixels = IntArray(size * size)
            if (size > 0) {
                for (y in 0 until size) {
                    for (x in 0 until size) {
                        if (bitMatrix.get(x, y)) {
                            if (targetBitmap != null) {
                                val color = targetBitmap.getPixel(x, y)
                                pixels[y * size + x] = color //color picture black position
                            } else {
                                pixels[y * size + x] = color_black
                            }
                        } else {
                            pixels[y * size + x] = color_white //white picture position
                        }
                    }
                }
            }
            var finalBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            finalBitmap.setPixels(pixels, 0, size, 0, 0, size, size)
            //Add logo
            if (logoBitmap != null) {
                val logoRes = addLogo(finalBitmap, logoBitmap, logoPercent)
                // addLogo returns null only for a null source, and then the plain code is kept.
                if (logoRes != null) {
                    finalBitmap = logoRes
                }
            }
            return finalBitmap
        } catch (e: WriterException) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * @param srcBitmap   bmp
     * @param logoBitmap  logo bitmap
     * @param logoPercent logo 0 ~ 1
     * @return bmp
     */
    private fun addLogo(srcBitmap: Bitmap?, logoBitmap: Bitmap?, logoPercent: Float): Bitmap? {
        var logoPercent = logoPercent
        // Returns null only when srcBitmap is null, and returns the source unchanged when there is
        // no logo; otherwise it draws onto a new bitmap.
        if (srcBitmap == null) {
            return null
        }

        if (logoBitmap == null) {
            return srcBitmap
        }
        // Out of range values fall back to 0.2
        if (logoPercent < 0 || logoPercent > 1) {
            logoPercent = 0.2f
        }

        //Gets the width height
        val srcWidth = srcBitmap.width
        val srcHeight = srcBitmap.height
        val logoWidth = logoBitmap.width
        val logoHeight = logoBitmap.height

        val srcWidthF = srcWidth.toFloat()
        val logoWidthF = logoWidth.toFloat()
        val srcHeightF = srcHeight.toFloat()
        val logoHeightF = logoHeight.toFloat()

        val bitmap = Bitmap.createBitmap(srcBitmap.width, srcHeight, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(bitmap)
        //贴原bitmap
        canvas.drawBitmap(srcBitmap, 0f, 0f, null)
        //放上logo
        val centerX = srcWidthF / 2
        val centerY = srcHeightF / 2
        // These factors make the logo logoPercent of the source on each axis; a 400 px code, a 200
        // px logo and 0.2 give 0.4, so an 80 px logo.
        val scaleWidth = srcWidthF * logoPercent / logoWidthF
        val scaleHeight = srcHeightF * logoPercent / logoHeightF
        canvas.scale(scaleWidth, scaleHeight, centerX, centerY)
        // The logo is placed centred at its own size, and the scale about the centre then shrinks
        // it in place.
        val left = centerX - logoWidthF / 2
        val top = centerY - logoHeightF / 2
        canvas.drawBitmap(logoBitmap, left, top, null)

        return bitmap
    }
}
