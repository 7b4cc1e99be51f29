/*
 * Describes one menu entry with id, display name and an integer order.
 */
package app.tohelp.bean

import androidx.annotation.Keep

@Keep
data class MenuBean(
        val id:Long,
        val menuName:String,
        val order:Int
)
