package app.tohelp.bean

import androidx.annotation.Keep

/**
 * 参加任务时返回的ID
 */
@Keep
data class TaskJoinBean(
    val joinedId: Long
)
