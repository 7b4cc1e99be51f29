/*
 * Serves the recharge screen's product list and Alipay order creation as LiveData, each call
 * running a coroutine block that issues one request through the shared API service and emits a
 * single Result. Both methods map responses identically: success with data becomes Success, a
 * failure response passes along the server's msg, and a missing payload or any thrown exception
 * becomes the same fixed failure message.
 */
package app.tohelp.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData

import app.request.builder.Result
import app.tohelp.bean.AlipayOrderBean
import app.tohelp.bean.RechargeProductBean
import app.tohelp.data.network.ApiService
import app.tohelp.data.network.ApiServiceHolder

class RechargeViewModel : ViewModel() {
    /**
     * Resolved on first use, so the holder's api is read only when the first request starts.
     */
    private val repository: ApiService by lazy{ ApiServiceHolder.api }

    fun fetchProducts(): LiveData<Result<List<RechargeProductBean>>> =
        liveData {
            try {
                val r = repository.fetchProducts()
                if (r.isSuccess()) {
                    val data = r.data
                    // A successful status alone does not guarantee a payload, so a null data is
                    // reported as failure.
                    if (data == null) emit(Result.Failure("请求失败"))
                    else {
                        emit(Result.Success(data))
                    }
                } else {
                    emit(Result.Failure(r.msg))
                }
            } catch (e: Exception) {
                emit(Result.Failure("请求失败"))
            }
        }

    fun createOrder(productId: String): LiveData<Result<AlipayOrderBean>> =
        liveData {
            try {
                val r = repository.createAlipayOrder(productId)
                if (r.isSuccess()) {
                    val data = r.data
                    if (data == null) emit(Result.Failure("请求失败"))
                    else {
                        emit(Result.Success(data))
                    }
                } else {
                    emit(Result.Failure(r.msg))
                }
            } catch (e: Exception) {
                emit(Result.Failure("请求失败"))
            }
        }
}
