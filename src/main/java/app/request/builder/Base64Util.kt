/*
 * Decodes Base64 text into a UTF-8 string, using Android Base64 flags.
 */
package app.request.builder

import android.util.Base64

object Base64Util {
    fun decodeBase64(str: String, flags: Int = 0): String = String(Base64.decode(str, flags), Charsets.UTF_8)
}
