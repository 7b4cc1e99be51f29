/*
 * Brings stored menus up to the version given in the work input: it fetches menus from the API
 * only when that version is newer than the one saved in AppPrefs, hands them to MenuRepository,
 * then saves the new version.
 */
package app.tohelp.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.tohelp.data.database.AppDatabase
import app.tohelp.data.network.ApiServiceHolder
import app.menu.db.AppPrefs
import app.data.repository.MenuRepository
import app.request.builder.Logger

class MenuFetchWorker(appContext: Context, params: WorkerParameters):
    CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        try {
            val curVersion = AppPrefs.menuVersion
            // A missing input key yields -1, which is at or below any saved version of -1 or more,
            // so the worker then succeeds without fetching.
            val newVersion = inputData.getInt("menu_version", -1)
            Logger.logInfo("MenusFetchWorker, doWork, newVersion=$newVersion, curVersion=$curVersion")
            // Menus stored locally are already at or above the requested version
            if (newVersion <= curVersion) {
                Logger.logInfo("CategoryFetchWorker, don't need fetch menus")
                return Result.success()
            }
            val menusResponse = ApiServiceHolder.api.fetchMenus()
            if (!menusResponse.isSuccess()) {
                Logger.logWarn("MenusFetchWorker, failed: ${menusResponse.msg}")
                return Result.failure()
            }
            val menus = menusResponse.data ?: return Result.success()
            MenuRepository(AppDatabase.database.taskDao()).refreshMenus(menus)
            // Saved only after the refresh, so a failed refresh or null data leaves the old
            // version in place and a later run with the same input fetches again.
            AppPrefs.menuVersion = newVersion
            return Result.success()
        } catch (e: Exception) {
            Logger.logError("MenusFetchWorker, error:", e)
            return Result.failure()
        }
    }
}
