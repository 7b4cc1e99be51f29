/*
 * Describes a category with its display order, valid times, minimum reward and assist modes.
 */
package app.tohelp.bean

import androidx.annotation.Keep

@Keep
data class CategoryBean(
    val categoryId: Long,
    val categoryName: String,
    val icon: String,
    val order: Int,
    val validTimeList: List<String>,
    val minRewards: Int,
    val assistModes: List<AssistModeBean>
)
