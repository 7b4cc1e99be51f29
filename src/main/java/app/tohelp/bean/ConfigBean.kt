/*
 * Holds two integer version numbers, one for the menu and one for the categories.
 */
package app.tohelp.bean

import androidx.annotation.Keep

@Keep
data class ConfigBean(
    val menuVer: Int,
    val categoryVer: Int,
)
