/*
 * Sends an audit decision for a joined task and exposes the outcome as LiveData, reaching the API
 * through a shared service fetched lazily on first use.
 */
package app.tohelp.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.request.builder.Logger
import app.request.builder.Result
import app.tohelp.data.network.ApiService
import app.tohelp.data.network.ApiServiceHolder

class TaskReviewViewModel : BaseViewModel() {


    private val service: ApiService by lazy {
        ApiServiceHolder.api
    }

    fun auditTask(joinedId: Long, status: Boolean, reason: String = ""): LiveData<Result<Boolean>> =
        liveData {
            try {
                // A true status is sent as "Y" and false as "N", and the reason defaults to empty.
                val result = service.auditTask(
                    joinedId, if (status) "Y" else "N", reason
                )
                if (result.isSuccess()) {
                    emit(Result.Success(true))
                } else {
                    emit(Result.Failure(result.msg))
                }
            } catch (e: Exception) {
                Logger.logError("verifySuccess error", e)
                // Any thrown exception is logged and becomes a Failure with a fixed message
                // instead of propagating to the observer.
                emit(Result.Failure("请求失败"))
            }
        }

}
