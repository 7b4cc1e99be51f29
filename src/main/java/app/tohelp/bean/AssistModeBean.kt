/*
 * Describes one assist mode. isCustom is a String, not a Boolean, and openPath is the only
 * nullable field.
 */
package app.tohelp.bean

import androidx.annotation.Keep

@Keep
data class AssistModeBean(
    val assistModeId: Long,
    val defaultTaskTitle: String,
    val assistModeName: String,
    val isCustom: String,
    val contentFormat: String,
    val publishTaskGuideUrl: String,
    val defaultVerifyImage: String,
    val openPath: OpenPathBean?
)
