/*
 * Declares message storage operations, plus MarkAllRead, which loads every message, sets its read
 * field to 1 and saves it back.
 */
package app.menu.db.dao

import androidx.lifecycle.LiveData
import androidx.paging.DataSource

interface MsgDao {

    suspend fun insertMsgs(msgs: List<MsgEntity>)

    fun pagingSource(): DataSource.Factory<Int, MsgEntity>

    fun observeUnreadCount(): LiveData<Int>

    suspend fun countUnread(): Int

    fun getAllMsgs(): List<MsgEntity>

    suspend fun updateMsg(msg: MsgEntity)

    suspend fun deleteAllMsgs()

    object MarkAllRead {
        suspend fun markAllRead(dao: MsgDao) {
            val msgs = dao.getAllMsgs()
            msgs.forEach { msg ->
                msg.read = 1
                // Each message gets its own update call, and an empty list makes none.
                dao.updateMsg(msg)
            }
        }
    }
}
