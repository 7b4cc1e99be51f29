/*
 * A background work task that refreshes the local category table, but only when the version number
 * in its input is newer than the stored one. The input key is the same one ConfigFetchWorker
 * writes to its output. The stored version is advanced only after the repository refresh returns,
 * so a failed run leaves the old version and a later run fetches again.
 */
package app.tohelp.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.tohelp.data.database.AppDatabase
import app.menu.db.AppPrefs
import app.tohelp.data.network.ApiServiceHolder
import app.data.repository.CategoryRepository
import app.request.builder.Logger

class CategoryFetchWorker(appContext: Context, params: WorkerParameters)
    : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        try {
            val curVer = AppPrefs.categoryVersion
            // latest category version comes in as input data
            val newVer = inputData.getInt("fetch_version", -1)
            Logger.logVerbose("CategoryFetchWorker doWork, newVer=$newVer, curVer=$curVer")
            // If the input key is missing, newVer is -1, so no fetch happens unless the stored
            // version is lower. For example, a stored 3 and an incoming 5 triggers a fetch.
            if (newVer > curVer) {
                val result = ApiServiceHolder.api.fetchCategories()
                if (result.isSuccess()) {
                    val list = result.data
                    // A successful response with null data still ends as success, and the stored
                    // version is not changed.
                    if (list != null) {
                        val categoryRepository = CategoryRepository(
                            AppDatabase.database.categoryDao()
                        )
                        categoryRepository.refreshCategories(list)
                        AppPrefs.categoryVersion = newVer
                    }
                } else {
                    Logger.logWarn("CategoryFetchWorker, failed: ${result.msg}")
                    return Result.failure()
                }
            } else {
                Logger.logVerbose("CategoryFetchWorker, don't need fetch categories")
            }
            return Result.success()
        } catch (ex: Exception) {
            Logger.logError("CategoryFetchWorker error: ", ex)
            return Result.failure()
        }
    }

}
