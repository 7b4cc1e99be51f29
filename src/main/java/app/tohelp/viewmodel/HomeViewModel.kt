/*
 * Exposes the menu list as LiveData read through MenuRepository. The repository is built on the
 * shared database's task DAO.
 */
package app.tohelp.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.data.repository.MenuRepository
import app.menu.db.dao.MenuEntity
import app.request.builder.Logger
import app.tohelp.data.database.AppDatabase

class HomeViewModel: ViewModel() {

    private val menuRepository: MenuRepository
    val menus: LiveData<List<MenuEntity>>

    init {
        Logger.logDebug("  ======>>> HomeViewModel, init ${Thread.currentThread()}")
        // The repository must be assigned before menus, because menus is read from it.
        menuRepository = MenuRepository(AppDatabase.database.taskDao())
        menus = menuRepository.getMenus()
    }
}
