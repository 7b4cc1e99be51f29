/*
 * Holds one message; read is mutable so MarkAllRead can change it in place.
 */
package app.menu.db.dao

data class MsgEntity(
    val id: String,
    val body: String,
    val type: String,
    var read: Int,
    val date: Long,
)
