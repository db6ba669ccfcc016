/*
 * Encodes a string as a QR code with ZXing and paints its module matrix into a black-and-white
 * ARGB bitmap of the requested size.
 */
package com.galmera.cloud.power.utils

import android.graphics.Bitmap
import android.graphics.Color

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix

object QRCodeUtil {

    fun encodeAsBitmap(str: String, width: Int, height: Int): Bitmap? {
        var bitmap: Bitmap? = null
        // The UTF-8 character set lets non-ASCII text be encoded. Margin 0 removes the quiet-zone
        // border, so the code fills the bitmap edge to edge.
        val hints: Map<EncodeHintType, Any> = mapOf(
            EncodeHintType.CHARACTER_SET to "utf-8",
            EncodeHintType.MARGIN to 0
        )
        try {
            // The writer scales the matrix to the requested width and height. Any encoding
            // exception is printed and null is returned.
            val result: BitMatrix = MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, width, height, hints)
            bitmap = createBitmap(result)
        } catch (iae: Exception) {
            iae.printStackTrace()
            return null
        }

        return bitmap
    }

    private fun createBitmap(result: BitMatrix): Bitmap {
        val width = result.width
        val height = result.height
        // Pixels are stored row by row, so module (x, y) lands at y*width+x. With width 200,
        // module (5, 2) is at index 405.
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            val offset = y * width
            for (x in 0 until width) {
                pixels[offset + x] = if (result[x, y]) Color.BLACK else Color.WHITE
            }
        }

        val bitmap = Bitmap.createBitmap(width, height,
            Bitmap.Config.ARGB_8888)
        // The stride equals width because the rows in pixels are packed with no padding.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }

}
