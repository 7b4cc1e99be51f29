/*
 * Holds one message record: its id, type, text and creation time.
 */
package app.tohelp.bean

import androidx.annotation.Keep

@Keep
data class MsgBean(
    val messageId: String,
    val messageType: String,
    val message: String,
    val createdTime: Long
)
