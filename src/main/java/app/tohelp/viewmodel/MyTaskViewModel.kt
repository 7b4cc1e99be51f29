/*
 * Loads the user's published tasks in pages and closes tasks, each call returning a LiveData that
 * emits one Success or Failure. loadedCount is the paging offset: fetchPublishedList asks for 15
 * items starting there and moves it forward by the number returned, so reset must run before a
 * refresh to start again from zero.
 */
package app.tohelp.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.tohelp.bean.MyTaskBean
import app.tohelp.data.network.ApiService
import app.tohelp.data.network.ApiServiceHolder
import app.request.builder.Result

class MyTaskViewModel : BaseViewModel() {

    private var loadedCount: Int = 0

    private val api: ApiService by lazy {
        ApiServiceHolder.api
    }

    fun isFirstPage(): Boolean {
        // True while nothing is loaded yet.
        return loadedCount == 0
    }

    fun reset() {
        loadedCount = 0
    }

    fun fetchPublishedList(): LiveData<Result<List<MyTaskBean>>> = liveData {
        try {
            val bean = api.fetchPublishedList(loadedCount, 15)
            if (bean.isSuccess()) {
                bean.data?.let {
                    // Moving by the returned size rather than 15 keeps the offset right after a
                    // short page; e.g. 15 then 7 items gives offset 22.
                    loadedCount += it.size
                    emit(Result.Success(it))
                } ?: emit(Result.Failure("请求失败"))
            } else {
                emit(Result.Failure(bean.msg))
            }
        } catch (e: Exception) {
            emit(Result.Failure("请求失败"))
        }
    }

    fun closeTask(taskId: Long): LiveData<Result<Boolean>> = liveData {
        try {
            val bean = api.closeTask(taskId)
            if (bean.isSuccess()) {
                emit(Result.Success(true))
            } else {
                emit(Result.Failure(bean.msg))
            }
        } catch (e: Exception) {
            emit(Result.Failure("请求失败"))
        }
    }

}
