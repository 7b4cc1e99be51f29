/*
 * Fills one message row with the body, the formatted date and an unread dot. The RecyclerView
 * adapter that owns this holder calls bind once per position.
 */
package app.task.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.menu.db.dao.MsgEntity
import app.request.builder.DateFormatter
import app.tohelp.R
import app.util.ext.invisible
import app.util.ext.visible

class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val textMsg = itemView.findViewById<TextView>(R.id.text_msg)
    val textDate = itemView.findViewById<TextView>(R.id.text_date)
    val viewDot = itemView.findViewById<View>(R.id.view_dot)

    fun bind(msg: MsgEntity?) {
        // A null message returns before any view is touched, so a recycled holder keeps the text
        // and dot from the row it showed last.
        if(msg == null) {
            return
        }
        textMsg.text = msg.body
        textDate.text = DateFormatter.formatDate(msg.date)
        // Only a read flag of 0 shows the dot; any other value hides it.
        if(msg.read == 0) {
            viewDot.visible()
        } else {
            viewDot.invisible()
        }
    }
}
