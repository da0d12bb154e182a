package com.privenix.privacy.utils

/**
 * Lower-case hexadecimal text of a byte array, two digits per byte.
 */
object Hex {

    private val DIGITS = "0123456789abcdef".toCharArray()

    fun encodeHexString(data: ByteArray): String {
        val out = CharArray(data.size * 2)
        data.forEachIndexed { i, b ->
            val v = b.toInt() and 0xFF
            out[i * 2] = DIGITS[v ushr 4]
            out[i * 2 + 1] = DIGITS[v and 0x0F]
        }
        return String(out)
    }
}
