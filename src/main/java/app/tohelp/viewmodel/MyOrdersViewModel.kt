/*
 * Loads and cancels the user's joined task orders for one status, with each request returned as a
 * LiveData that runs when observed and emits one Success or Failure. fetchOrderList pages by the
 * offset held in loadedCount, so callers reset it before reloading the first page.
 */
package app.tohelp.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.request.builder.Logger
import app.request.builder.Result
import app.tohelp.bean.TaskOrderBean
import app.tohelp.data.network.ApiService
import app.tohelp.data.network.ApiServiceHolder

class MyOrdersViewModel(private val status: Int): BaseViewModel() {
    private var loadedCount = 0
    /**
     * The API is read from ApiServiceHolder on the first request, not when the view model is
     * built.
     */
    private val orderApiLazy = lazy { ApiServiceHolder.api }

    init {
        Logger.logDebug(" ===  MyOrdersViewModel init, status=$status")
    }

    fun cancelTaskOrder(order: TaskOrderBean): LiveData<Result<Boolean>> {
        return liveData {
            try {
                val info = getOrderApi().cancelTask(order.joinedId)
                if (info.isSuccess()) {
                    emit(Result.Success(true))
                } else {
                    emit(Result.Failure(info.msg))
                }
            } catch (e: Exception) {
                Logger.logError(" cancelTaskOrder error", e)
                emit(Result.Failure("请求失败"))
            }
        }
    }

    fun fetchOrderList(): LiveData<Result<List<TaskOrderBean>>> {
        return liveData {
            try {
                // page size is 15
                val info = getOrderApi().fetchJoinedList(status, loadedCount, 15)
                if(info.isSuccess()){
                    val list = info.data
                    // A success reply without a data list is reported as a failure and leaves the
                    // offset unchanged.
                    if(list==null) emit(Result.Failure("请求失败"))
                    else{
                        // The offset grows by the size actually returned, so a short last page
                        // keeps it exact; for example, pages of 15 and then 7 give an offset of
                        // 22.
                        loadedCount += list.size
                        emit(Result.Success(list))
                    }
                }else{
                    emit(Result.Failure(info.msg))
                }
            } catch (e: Exception) {
                Logger.logError(" fetchOrderList error", e)
                emit(Result.Failure("请求失败"))
            }
        }
    }

    fun isFirstPage(): Boolean {
        return loadedCount == 0
    }

    fun resetLoadedCount() {
        loadedCount = 0
    }

    private fun getOrderApi(): ApiService {
        return orderApiLazy.value
    }
}
