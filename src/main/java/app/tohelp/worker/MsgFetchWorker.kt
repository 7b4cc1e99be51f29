/*
 * Pulls pending messages for the logged-in user from the API, stores them in the message table as
 * unread and then sends the server a comma-separated list of their ids. enqueueWork schedules a
 * single run of this worker through WorkManager with the application context. Login, a successful
 * response and non-null data are all required before anything is written.
 */
package app.tohelp.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.tohelp.ContextProvider
import app.tohelp.data.database.AppDatabase
import app.menu.db.dao.MsgEntity
import app.tohelp.data.network.ApiService
import app.tohelp.data.network.ApiServiceHolder
import app.menu.db.UserPrefs
import app.request.builder.Logger

class MsgFetchWorker(appContext: Context, params: WorkerParameters):
    CoroutineWorker(appContext, params) {
    private val apiDelegate =lazy {
        ApiServiceHolder.api
    }
    private val api: ApiService by apiDelegate

    companion object {
        /**
         * Each call enqueues a new one-time request without constraints or input data, so repeated
         * calls queue separate runs.
         */
        fun enqueueWork() {
            val request = OneTimeWorkRequestBuilder<MsgFetchWorker>()
                .build()
            WorkManager.getInstance(ContextProvider.appContext)
                .enqueue(request)
        }
    }

    override suspend fun doWork(): Result {
        try {
            // Without a login the work fails before any network call, so the lazy api is never
            // resolved.
            if (!UserPrefs.isLoggedIn) return Result.failure()
            val response = api.fetchMessages()

            if (!response.isSuccess()) {
                Logger.logWarn("MsgFetchWorker, failed: ${response.msg}")
                return Result.failure()
            }
            // Null data fails the work, while an empty list below succeeds without touching the
            // database.
            val messages = response.data ?: return Result.failure()
            if (messages.isEmpty()) return Result.success()
            // Every fetched message is stored with read 0.
            val msgs = ArrayList<MsgEntity>(messages.size).apply {
                messages.forEach {
                    add(MsgEntity(
                        id = it.messageId,
                        body = it.message,
                        type = it.messageType,
                        read = 0,
                        date = it.createdTime
                    ))
                }
            }
            // Messages are stored before the ack, so if the ack call throws, the catch returns
            // failure even though the messages are already saved.
            AppDatabase.database.msgDao().insertMsgs(msgs)
            // Acknowledge the stored messages by their ids
            val ackMsg = api.ackMessages(
                msgs.joinToString(",") { msg -> msg.id }
            )
            Logger.logDebug("ackMsg result: $ackMsg")
            return Result.success()
        } catch (e: Exception) {
            Logger.logError("MsgFetchWorker error", e)
        }

        return Result.failure()
    }
}
