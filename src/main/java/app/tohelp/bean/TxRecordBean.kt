/*
 * Immutable record of one transaction: id, amount, type and creation time.
 */
package app.tohelp.bean

import androidx.annotation.Keep

@Keep
data class TxRecordBean(
    val id: Int,
    val amount: Int,
    val type: String,
    val createdTime: Long
)
