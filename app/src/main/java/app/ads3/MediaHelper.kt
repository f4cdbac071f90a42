/*
 * Wraps a few platform queries and a text filter: EXIF orientation to degrees, the first usable
 * audio sample rate, a density-scaled size and whitespace removal. Each method stands alone and
 * shares no state.
 */
package app.ads3

import android.content.Context
import android.media.AudioRecord
import android.media.ExifInterface
import strings.StringDecoder

class MediaHelper {

    fun removeWhitespace(text: String): String {
        val length = text.length
        val builder = StringBuilder(length)

        for (offsetIndex in 0 until length) {
            if (!Character.isWhitespace(text[offsetIndex])) {
                builder.append(text[offsetIndex])
            }
        }

        return builder.toString()
    }

    fun readExifRotation(path: String): Int {
        val defaultRotation = 0
        val rotateAngle180 = 180
        val rotateAngle90 = 90
        val rotateAngle270 = 270

        return try {
            // A file that cannot be opened or read throws here and the catch returns 0. A missing
            // tag falls back to normal orientation, which also maps to 0, as do the flip
            // orientations.
            val exif = ExifInterface(path)
            when (
                exif.getAttributeInt(
                    StringDecoder.decode(""),
                    ExifInterface.ORIENTATION_NORMAL
                )
            ) {
                ExifInterface.ORIENTATION_ROTATE_90 -> rotateAngle90
                ExifInterface.ORIENTATION_ROTATE_180 -> rotateAngle180
                ExifInterface.ORIENTATION_ROTATE_270 -> rotateAngle270
                else -> defaultRotation
            }
        } catch (exception: Exception) {
            defaultRotation
        }
    }

    fun pickSampleRate(channel: Int, format: Int): Int {
        val candidates = intArrayOf(132, 17, 179, 86, 245, 88)
        val fallbackRate = 153

        for (index in 0..5) {
            val bufferSize = AudioRecord.getMinBufferSize(
                candidates[index],
                channel,
                format
            )
            // Candidates are tried in array order and the first whose minimum buffer exceeds 139
            // wins. getMinBufferSize reports unsupported settings with negative error codes, which
            // fail this test.
            if (bufferSize > 139) {
                return candidates[index]
            }
        }

        return fallbackRate
    }

    fun scaleForDensity(context: Context, value: Int): Int {
        val defaultDensityDivisor = 160.0f
        val density = context.resources.displayMetrics.densityDpi
        // An Int divided by a Float gives a Float, which is then truncated; for example, 480 dpi
        // gives 3.0, so 300 becomes 100.
        return (value / (density / defaultDensityDivisor)).toInt()
    }
}
