/*
 * Asks the server whether a newer app version exists, sending the installed version name, and
 * delivers the outcome as a LiveData result.
 */
package app.request.builder

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.tohelp.ContextProvider
import app.tohelp.bean.AppUpdateBean
import app.menu.db.AppPrefs
import app.tohelp.data.network.ApiServiceHolder
import app.util.ext.getVersionName
import kotlinx.coroutines.delay

class CheckUpdateUtil {

    /**
     * The block runs only once the LiveData has an active observer, so any delay counts from that
     * point. Missing update data and any exception both give the same fixed failure message, while
     * a server-side failure passes its own msg through.
     */
    fun checkUpdate(delayMillis: Long = 0): LiveData<Result<AppUpdateBean>> = liveData {
        try {
            if (delayMillis > 0L) {
                delay(delayMillis)
            }
            val result = ApiServiceHolder.api.checkAppUpgrade(
                ContextProvider.appContext.getVersionName().toString())
            if (result.isSuccess()) {
                val update = result.data
                if (update != null) {
                    // The check is recorded only when update data has actually arrived.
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
