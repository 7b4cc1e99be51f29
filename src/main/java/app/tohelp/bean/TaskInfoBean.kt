package app.tohelp.bean

import androidx.annotation.Keep

/**
 * 任务详细信息
 */
@Keep
data class TaskInfoBean(
    val publishInfo: PublishInfoBean,
    val submitInfo: SubmitInfoBean?
)
