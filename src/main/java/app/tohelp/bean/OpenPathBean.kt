/*
 * Pairs an app name with its package name.
 */
package app.tohelp.bean

import androidx.annotation.Keep

@Keep
data class OpenPathBean(
    val appName: String,
    val pkgName: String
)
