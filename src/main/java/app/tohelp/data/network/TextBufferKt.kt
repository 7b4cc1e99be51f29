/*
 * Guesses whether a buffer holds text by copying at most its first 64 bytes, leaving the original
 * unread. It then checks up to 16 UTF-8 code points for control characters that are not
 * whitespace.
 */
package app.tohelp.data.network

import java.io.EOFException
import okio.Buffer

fun isPrintable(buffer: Buffer): Boolean {
    try {
        val prefix = Buffer()
        val byteCount = 64L
        buffer.copyTo(prefix, 0L, minOf(buffer.size, byteCount))

        for (i in 0 until 16) {
            if (prefix.exhausted()) {
                break
            }

            val codePoint = prefix.readUtf8CodePoint()
            if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                return false
            }
        }

        return true
    } catch (_: EOFException) {
        return false
    }
}

fun isPlainText(buffer: Buffer): Boolean = isPrintable(buffer)
