/*
 * Declares menu storage operations, plus Refresher, which logs a list and then replaces all stored
 * menus with it.
 */
package app.menu.db.dao

import androidx.lifecycle.LiveData
import app.request.builder.Logger

interface TaskMenuDao {

    suspend fun insertMenus(menus: List<MenuEntity>)

    suspend fun updateMenus(menus: List<MenuEntity>)

    fun getMenus(): LiveData<List<MenuEntity>>

    suspend fun deleteAllMenus(): Int

    object Refresher {
        suspend fun refreshMenus(dao: TaskMenuDao, list: List<MenuEntity>) {
            Logger.logDebug("  TaskMenuDao, refreshMenus: $list")
            // Deleting must come first, or the new rows would be removed; the returned count is
            // ignored.
            dao.deleteAllMenus()
            dao.insertMenus(list)
        }
    }
}
