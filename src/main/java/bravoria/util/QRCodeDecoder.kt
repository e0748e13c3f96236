/*
 * Converts between text and QR images with ZXing. createQRCode turns an encoded bit matrix into
 * ARGB pixels. syncDecodeQRCode passes a bitmap's pixels through a luminance source and a hybrid
 * binarizer to the reader, restricted to QR codes.
 */
package bravoria.util

import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeWriter

object QRCodeDecoder {
    /** A square black-on-white QR code of the text. */
    fun createQRCode(text: String, size: Int = 800): Bitmap {
        val hints = mapOf(EncodeHintType.CHARACTER_SET to "utf-8")
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints)
        // Pixels are row-major: index i maps to column i % size and row i / size. For example,
        // with size 800, i = 1601 is column 1 of row 2.
        val pixels = IntArray(size * size) { i ->
            if (matrix.get(i % size, i / size)) 0xff000000.toInt() else 0xffffffff.toInt()
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
    }

    /** The text of the QR code in the picture, or null when it holds none. */
    fun syncDecodeQRCode(bitmap: Bitmap): String? {
        val pixels = IntArray(bitmap.width * bitmap.height)
        // The stride equals the width, so rows are packed into the array with no gap between them.
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        val hints = mapOf(
            DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.QR_CODE),
            DecodeHintType.TRY_HARDER to true,
            DecodeHintType.CHARACTER_SET to "utf-8"
        )
        // The reader throws when it finds no code; that failure and any other become null.
        // Decoding runs on the calling thread.
        return runCatching { MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source)), hints).text }.getOrNull()
    }
}
