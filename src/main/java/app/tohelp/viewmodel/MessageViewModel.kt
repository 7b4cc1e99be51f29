/*
 * Exposes stored messages as a paged LiveData list of 15-item pages and runs delete-all,
 * mark-all-read and mark-one-read database writes through launchOnMain, whose second lambda logs
 * any failure with a fixed tag. The lazy DAO is first created when the messages property is built.
 */
package app.tohelp.viewmodel

import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.room.withTransaction
import app.menu.db.dao.MsgDao
import app.menu.db.dao.MsgEntity
import app.request.builder.Logger
import app.tohelp.data.database.AppDatabase

/**
 * 消息ViewModel
 *
 * 处理应用内消息管理
 * - 消息列表分页加载
 * - 全部已读标记
 * - 删除所有消息
 * - 单条消息已读
 */
class MessageViewModel : BaseViewModel() {

    /**
     * 消息DAO延迟初始化
     * 用于操作消息表
     */
    private val dao by lazy { AppDatabase.database.msgDao() }

    /**
     * 分页消息列表LiveData
     * 页大小：15条
     */
    val messages = LivePagedListBuilder(dao.pagingSource(), 15)
        .build()

    /**
     * 删除所有消息
     * 异步删除，失败记录错误日志
     */
    fun deleteAllMessage() {
        launchOnMain({
            dao.deleteAllMsgs()
        }, {
            Logger.logError("deleteAllMessage error", it)
        })
    }

    /**
     * 标记所有消息已读
     * 异步更新，失败记录错误日志
     */
    fun readAllMessage() {
        launchOnMain({
            // withTransaction runs markAllRead inside one Room transaction, so its DAO work
            // commits or rolls back together.
            AppDatabase.database.withTransaction { MsgDao.MarkAllRead.markAllRead(dao) }
        }, {
            Logger.logError("readAllMessage error", it)
        })
    }

    /**
     * 标记单条消息已读
     * 异步更新，失败记录错误日志
     *
     * @param msg 消息实体（将被修改read字段为1）
     */
    fun setMsgRead(msg: MsgEntity) {
        launchOnMain({
            // The caller's entity is changed before the update, so it keeps read = 1 even if
            // updateMsg then fails.
            msg.read = 1
            dao.updateMsg(msg)
        }, {
            Logger.logError("setMsgRead error", it)
        })
    }
}
