/*
 * Both login routes go through login(). It runs the given suspend API call inside a liveData
 * builder and emits one Result. That Result is the server's message when the call reports failure,
 * or a generic failure when a success has no data or the call throws. Otherwise it is the bean,
 * emitted after being saved to UserPrefs.
 */
package app.tohelp.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.menu.db.UserPrefs
import app.request.builder.Logger
import app.request.builder.Result
import app.tohelp.bean.LoginBean
import app.tohelp.bean.ResultBean
import app.tohelp.data.network.ApiServiceHolder

class LoginViewModel : BaseViewModel() {

    fun loginByWeChat(code: String): LiveData<Result<LoginBean>> =
        login { ApiServiceHolder.api.loginByWeChat(code) }

    fun loginByPhone(phone: String): LiveData<Result<LoginBean>> =
        login { ApiServiceHolder.api.loginByMobile(phone) }

    private fun login(request: suspend () -> ResultBean<out LoginBean?>): LiveData<Result<LoginBean>> =
        liveData {
            try {
                val response = request()
                val bean = response.data
                if (!response.isSuccess()) {
                    emit(Result.Failure(response.msg))
                } else if (bean == null) {
                    emit(Result.Failure("请求失败"))
                } else {
                    // The login is stored before Success is emitted, so an observer reacting to
                    // success finds it already saved.
                    UserPrefs.saveLogin(bean)
                    emit(Result.Success(bean))
                }
            } catch (e: Exception) {
                Logger.logError("login error", e)
                emit(Result.Failure("请求失败"))
            }
        }
}
