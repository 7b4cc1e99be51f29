/*
 * Carries an update's description, download URL, and version code and name.
 */
package app.tohelp.bean

import androidx.annotation.Keep

@Keep
data class AppUpdateBean(
    val desc: String,
    val downloadUrl: String,
    val verCode: String,
    val verName: String,
)
