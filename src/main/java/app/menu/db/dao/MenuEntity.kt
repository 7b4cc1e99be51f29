/*
 * Holds one menu row: its id, name and integer order.
 */
package app.menu.db.dao

data class MenuEntity(
    val menuId: Long,
    val menuName: String,
    val order: Int
)
