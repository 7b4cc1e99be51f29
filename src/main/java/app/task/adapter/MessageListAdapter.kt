/*
 * Shows pages of MsgEntity from the Paging library in item_message rows, and MessageViewHolder
 * does the binding. DIFF_CALLBACK lets PagedListAdapter work out which rows changed when a new
 * list arrives. Clicks reach the optional listener as adapter positions.
 */
package app.task.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.menu.db.dao.MsgEntity
import app.tohelp.R

class MessageListAdapter : PagedListAdapter<MsgEntity, MessageViewHolder>(DIFF_CALLBACK) {

    var listener: OnItemClickListener? = null

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        // getItem is nullable and returns null for a placeholder that has not loaded yet; that
        // null is passed to bind unchanged.
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_message, parent, false)
        return MessageViewHolder(view).apply {
            itemView.setOnClickListener {
                // The position is read when the click happens, not when the holder is created,
                // because holders are reused. NO_POSITION means the row is being removed or is not
                // laid out yet, and such clicks are dropped.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    listener?.onItemClick(position)
                }
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<MsgEntity>() {
            // Rows match by id, so an edited message is updated in place. areContentsTheSame then
            // compares the two entities with equals to decide whether to rebind.
            override fun areItemsTheSame(oldItem: MsgEntity, newItem: MsgEntity) =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: MsgEntity, newItem: MsgEntity) =
                oldItem == newItem
        }
    }
}
