/*
 * Converts dp to whole pixels with the view's display density.
 */
package app.util.ext

import android.view.View

/**
 * 将dp转为px大小,单位px(像素)
 */
fun View.dp2px( dp:Int):Int {
    val density = resources.displayMetrics.density
    // Adding 0.5f rounds the result: 3dp at density 2.75 gives 8.25 + 0.5 = 8.75, truncated to 8.
    return (dp * density + 0.5f).toInt()
}
