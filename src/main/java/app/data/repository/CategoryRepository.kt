/*
 * Thin pass-through over AssistCategoryDao. The LiveData queries for categories and task modes go
 * straight back to observers. The lookups by id and the insert of fetched CategoryBean lists are
 * suspend calls, so they must run in a coroutine.
 */
package app.data.repository

import androidx.lifecycle.LiveData
import app.menu.db.dao.AssistCategoryDao
import app.menu.db.dao.OpenPathEntity
import app.menu.db.dao.TaskModeEntity
import app.request.builder.Logger
import app.tohelp.bean.CategoryBean
import app.tohelp.data.database.CategoryEntity

/**
 * @des 数据仓库
 */
class CategoryRepository(val dao: AssistCategoryDao)
    {


    fun getTaskModesByCategory(categoryId: Long): LiveData<List<TaskModeEntity>>{
        return dao.getTaskModesByCategory(categoryId)
    }

    fun getAllCategories(): LiveData<List<CategoryEntity>>{
        return dao.getAllCategories()
    }

    suspend fun getCategoryById(categoryId: Long): CategoryEntity?{
        return dao.getCategory(categoryId)
    }

    suspend fun getTaskMode(modeId: Long): TaskModeEntity? {
        return dao.getTaskMode(modeId)
    }

    suspend fun getOpenPath(modeId: Long):OpenPathEntity?{
        return dao.getOpenPath(modeId)
    }

     /**
      * Logs only the count, then hands the beans to the dao unchanged; an empty list still reaches
      * insertCategories.
      */
     suspend fun refreshCategories(categories: List<CategoryBean>) {
         Logger.logDebug(" refreshCategories, count: "+categories.size)
        dao.insertCategories(categories)
    }

}
