/*
 * A background work task that fetches the remote configuration and passes on its menu and category
 * version numbers as output data. The key fetch_version matches the input key that
 * CategoryFetchWorker reads. Either version becomes -1 when the config or that field is null.
 */
package app.tohelp.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import app.tohelp.data.network.ApiServiceHolder
import app.request.builder.Logger

class ConfigFetchWorker(appContext: Context, params: WorkerParameters)
    : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        try {
            val result = ApiServiceHolder.api.fetchConfig()
            Logger.logVerbose("ConfigFetchWorker, result: " + result)
            if (result.isSuccess()) {
                val config = result.data
                // For example, a config with menuVer 4 and a null categoryVer produces the output
                // values 4 and -1.
                val menuVersion = config?.menuVer ?: -1
                val categoryVersion = config?.categoryVer ?: -1
                val outputData = Data.Builder()
                        .putInt("menu_version", menuVersion)
                        .putInt("fetch_version", categoryVersion)
                        .build()
                return Result.success(outputData)
            } else {
                Logger.logWarn("ConfigFetchWorker, failed: ${result.msg}")
                return Result.failure()
            }
        } catch (ex: Exception) {
            // Exceptions are logged at info level and end the work as failure, which produces no
            // output data.
            Logger.logInfo("ConfigFetchWorker, error:", ex)
            return Result.failure()
        }
    }
}
