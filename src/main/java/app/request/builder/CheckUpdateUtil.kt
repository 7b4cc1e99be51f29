package app.request.builder

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.tohelp.ContextProvider
import app.tohelp.bean.AppUpdateBean
import app.menu.db.AppPrefs
import app.tohelp.data.network.ApiServiceHolder
import app.tohelp.ext.getVersionName
import kotlinx.coroutines.delay

class CheckUpdateUtil {

    fun checkUpdate(delayMillis: Long = 0): LiveData<Result<AppUpdateBean>> = liveData {
        try {
            // With no delay given, waits a fixed 800 ms before the request
            if (delayMillis == 0L) {
                delay(800)
            }
            val result = ApiServiceHolder.api.checkAppUpgrade(
                ContextProvider.getAppContext().getVersionName().toString())
            // Update checks are marked done only when the call succeeds and returns data.
            if (result.isSuccess) {
                val update = result.data
                if (update != null) {
                    AppPrefs.markUpdateChecked()
                    emit(Result.Success(update))
                }
                else {
                    emit(Result.Failure("请求失败"))
                }
            } else {
                emit(Result.Failure(result.msg))
            }
        } catch (e: Exception) {
            emit(Result.Failure("请求失败"))
        }
    }
}
