/*
 * Fetches the joiners of one task and status page by page, exposing each request as LiveData of
 * Result and sending the running count of rows received so far with every request.
 */
package app.tohelp.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.request.builder.Logger
import app.request.builder.Result
import app.tohelp.bean.JoinerBean
import app.tohelp.data.network.ApiServiceHolder

class MyTaskDetailViewModel(
    private val taskId: Long,
    private val status: Int
) : BaseViewModel() {

    private val repository by lazy { ApiServiceHolder.api }

    init {
        Logger.logDebug(" ===  MyTaskDetailViewModel init, taskId=$taskId, status=$status")
    }

    /**
     * Each call builds a new LiveData that runs the request once observed. Success without data, a
     * failed response or any exception emits Failure and leaves the count unchanged.
     */
    fun fetchJoinerList(): LiveData<Result<List<JoinerBean>>> = liveData {
        Logger.logDebug("fetchJoinerList, taskId=$taskId, status=$status")
        try {
            val joinerBeanWrapper = repository.fetchJoiners(taskId, status, joinedCount, 15)
            if (joinerBeanWrapper.isSuccess()) {
                val bean = joinerBeanWrapper.data
                if (bean == null) {
                    emit(Result.Failure("请求失败"))
                    return@liveData
                } else {

                    // Two full pages of 15 rows bring the count to 30, which the next call sends.
                    joinedCount += bean.size
                    emit(Result.Success(bean))
                }

            } else {
                emit(Result.Failure(joinerBeanWrapper.msg))
            }

        } catch (e: Exception) {
            Logger.logError("fetchJoinerList error", e)
            emit(Result.Failure("请求失败"))

        }
    }
    private var joinedCount = 0;

    /**
     * True while nothing is counted yet, i.e. before the first page brought any row.
     */
    fun isFirstPage() = joinedCount == 0

    /**
     * Call this before a refresh so the next fetch sends 0 again and isFirstPage turns true.
     */
    fun resetJoinedCount() {
        joinedCount = 0
    }

}
