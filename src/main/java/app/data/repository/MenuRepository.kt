/*
 * Converts server MenuBean lists into MenuEntity rows for TaskMenuDao, and exposes the stored
 * menus as observable LiveData.
 */
package app.data.repository

import androidx.lifecycle.LiveData
import app.menu.db.dao.MenuEntity
import app.menu.db.dao.TaskMenuDao
import app.request.builder.Logger
import app.tohelp.bean.MenuBean

/**
 * @des 数据仓库
 */
class MenuRepository(val dao: TaskMenuDao)
    {

    suspend fun refreshMenus(menus: List<MenuBean>) {
        Logger.logDebug("  TaskMenuRepository, refreshMenus: "+menus)
            // Copies only id, menuName and order, keeping input order; an empty input sends an
            // empty list to updateMenus.
            var items = mutableListOf<MenuEntity>()
            menus.forEach{
                items.add(MenuEntity(it.id,it.menuName,it.order))
            }
            dao.updateMenus(items)
    }

    fun getMenus(): LiveData<List<MenuEntity>>{
        return dao.getMenus()
    }

}
