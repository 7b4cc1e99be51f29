/*
 * Loads one menu's tasks page by page through the shared ApiService and looks up a task's joined
 * id, wrapping each answer in a Result delivered as LiveData. The offset and timestamp fields
 * carry paging state between fetchTaskList calls, and reset starts paging over.
 */
package app.tohelp.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.request.builder.Logger
import app.request.builder.Result
import app.tohelp.bean.TaskBean
import app.tohelp.data.network.ApiService
import app.tohelp.data.network.ApiServiceHolder

class TaskListViewModel(private val menuId: Long) : BaseViewModel() {
    /**
     * Offset sent as the start of the next page; zero means nothing has been loaded yet.
     */
    private var loadedCount: Int = 0
    private val repository: ApiService by lazy { ApiServiceHolder.api }
    /**
     * Sent unchanged with every page until reset renews it.
     */
    private var clientTimeStamp: Long = System.currentTimeMillis()

    init {
        Logger.logDebug(" ===  TaskListViewModel init, menuId=" + menuId)
    }

    /**
     * Emits joinedId only on success with data present; otherwise the server message, or a fixed
     * message if the call throws.
     */
    fun fetchJoinedId(taskId: Long): LiveData<Result<Long>> {
        return liveData {
            try {
                val r = repository.fetchJoinedId(taskId)
                if (r.isSuccess() && r.data != null) {
                    emit(Result.Success(r.data.joinedId))
                } else {
                    emit(Result.Failure(r.msg))
                }
            } catch (e: Exception) {
                Logger.logError("fetchJoinedId error", e)
                emit(Result.Failure("请求失败"))
            }
        }
    }


    fun fetchTaskList(): LiveData<Result<List<TaskBean>>> {
        return liveData {
            Logger.logDebug(" ===  fetchTaskList, menuId=" + menuId + ", start=" + loadedCount + ", clientTimeStamp=" + clientTimeStamp)
            try {
                // Pages are 15 long, so after two full pages start is 30.
                val r = repository.fetchTaskList(menuId, clientTimeStamp, loadedCount, 15)
                if (r.isSuccess()) {
                    val data = r.data
                    if (data == null) {
                        emit(Result.Failure("请求失败"))
                    } else {
                        // Advanced only for a page that arrived, so a failed page is fetched again
                        // at the same offset.
                        loadedCount += data.size
                        emit(Result.Success(data))
                    }
                } else {
                    emit(Result.Failure(r.msg))
                }
            } catch (e: Exception) {
                Logger.logError("fetchTaskList error", e)
                emit(Result.Failure("请求失败"))
            }
        }
    }

    /**
     * Call before fetching from the top; otherwise the next fetch continues at the old offset.
     */
    fun reset() {
        loadedCount = 0
        clientTimeStamp = System.currentTimeMillis()
    }

    fun isFirstPage(): Boolean {
        return loadedCount == 0
    }


}
