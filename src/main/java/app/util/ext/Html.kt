/*
 * Parses HTML markup into a Spanned, using legacy mode on API 24 and above and the older
 * single-argument call below that.
 */
package app.util.ext

import android.os.Build
import android.text.Html
import android.text.Spanned

/**
 * 解析带有html标签的字符串
 */
fun String.toHtml(): Spanned {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        return Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    } else {
        return Html.fromHtml(this)
    }
}
