/*
 * Fetches the wallet balance and pages of transaction records through the shared API, exposing
 * each outcome as a Success or Failure in LiveData. Record pages are requested 15 at a time from a
 * running offset that callers reset to restart and check to detect the first page.
 */
package app.tohelp.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.tohelp.bean.BalanceBean
import app.tohelp.bean.TxRecordBean
import app.tohelp.data.network.ApiServiceHolder
import app.request.builder.Result
import app.request.builder.Result.Failure
import app.request.builder.Result.Success
import app.request.builder.Logger.logError

class WalletViewModel : BaseViewModel() {
    private val repository by lazy { ApiServiceHolder.api }

    // Number of transaction records loaded so far, used as the paging offset.
    private var offset: Int = 0

    /**
     * Returns a new LiveData on each call, and offset grows only by the records actually returned,
     * so pages of 15 then 8 leave it at 23.
     */
    fun fetchTxRecords(): LiveData<Result<List<TxRecordBean>>> = liveData {
        try {
            val bean = repository.fetchTxList(offset, 15)
            if (bean.isSuccess()) {
                val data = bean.data
                // A successful response with no data counts as a failure and leaves offset
                // untouched.
                if (data == null) {
                    emit(Failure("请求失败"))
                    return@liveData
                }
                offset += data.size
                emit(Success(bean.data))
            } else {
                emit(Failure(bean.msg))
            }
        } catch (e: Exception) {
            logError("fetchTxRecords error", e)
            emit(Failure("请求失败"))
        }
    }

    fun isFirstPage(): Boolean {
        return offset == 0
    }

    fun resetOffset() {
        offset = 0
    }

    /**
     * Maps responses the same way as fetchTxRecords but keeps no paging state.
     */
    fun fetchBalance(): LiveData<Result<BalanceBean>> = liveData {
        try {
            val bean = repository.fetchBalance()
            if (bean.isSuccess()) {
                if (bean.data == null) {
                    emit(Failure("请求失败"))
                    return@liveData
                }
                emit(Success(bean.data))
            } else {
                emit(Failure(bean.msg))
            }
        } catch (e: Exception) {
            logError("fetchBalance error", e)
            emit(Failure("请求失败"))
        }
    }
}
