/*
 * Groups one task mode's text settings with its modeId and categoryId.
 */
package app.menu.db.dao

data class TaskModeEntity(
    val modeId: Long,
    val defaultTaskTitle: String,
    val assistModeName: String,
    val isCustom: String,
    val contentFormat: String,
    val publishTaskGuideUrl: String,
    val defaultVerifyImage: String,
    val categoryId: Long
)
