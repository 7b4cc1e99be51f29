/*
 * Holds one task order: the task, its publisher, the reward and join state. Only joinedStatus can
 * be reassigned after construction.
 */
package app.tohelp.bean

import androidx.annotation.Keep

@Keep
data class TaskOrderBean(
    val joinedId: Long,
    val taskId: Long,
    val taskTitle: String,
    val categoryName: String,
    val taskStatus: Int,
    var joinedStatus: Int,
    val publisherId: String,
    val publisherName: String,
    val publisherHeadImgUrl: String,
    val rewards: Int,
    val createdTime: Long
)
