/*
 * Room access for three linked tables: task_category, task_mode and open_path. Reads return one
 * row by id, or a LiveData list that re-emits when its table changes. insertCategories replaces
 * the contents of all three tables from a list of CategoryBean, linking each mode to its category
 * by category_id and each open path to its mode by task_mode_id.
 */
package app.menu.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import app.request.builder.Logger
import app.tohelp.bean.CategoryBean
import app.tohelp.data.database.CategoryEntity

@Dao
interface AssistCategoryDao {
    /**
     * Default conflict strategy is abort, so a duplicate category_id throws; inside
     * insertCategories that rolls back the whole replacement.
     */
    @Insert
    suspend fun insertCategory(category: CategoryEntity): Long
    @Query("SELECT * FROM task_category WHERE category_id = :categoryId")
    suspend fun getCategory(categoryId: Long): CategoryEntity?
    @Query("SELECT * FROM task_category")
    fun getAllCategories(): LiveData<List<CategoryEntity>>
    @Query("DELETE FROM task_category")
    suspend fun deleteAllCategories(): Int

    @Insert
    suspend fun insertTaskMode(taskMode: TaskModeEntity): Long
    @Query("SELECT * FROM task_mode WHERE mode_id = :modeId")
    suspend fun getTaskMode(modeId: Long): TaskModeEntity?
    @Query("SELECT * FROM task_mode WHERE category_id = :categoryId")
    fun getTaskModesByCategory(categoryId: Long): LiveData<List<TaskModeEntity>>
    @Query("DELETE FROM task_mode")
    suspend fun deleteAllTaskModes(): Int

    @Insert
    suspend fun insertOpenPath(openPath: OpenPathEntity): Long
    /**
     * If several rows share the mode id, only one is returned.
     */
    @Query("SELECT * FROM open_path WHERE task_mode_id = :modeId")
    suspend fun getOpenPath(modeId: Long): OpenPathEntity?
    @Query("DELETE FROM open_path")
    suspend fun deleteAllOpenPaths(): Int

    /**
     * Deletes and inserts share one transaction, so an exception from any insert also undoes the
     * deletes and keeps the old data.
     */
    @Transaction // 确保插入操作的原子性（要么全成功，要么全失败）
    suspend fun insertCategories(categories: List<CategoryBean>) {
        // 先清空旧数据
        deleteAllCategories()
        deleteAllTaskModes()
        deleteAllOpenPaths()

        // Example: one category with two modes, one lacking openPath, writes one category row, two
        // task_mode rows and one open_path row.
        categories.forEach { category ->
            // 1. 插入分类
            val categoryEntity = CategoryEntity(
                category.categoryId,
                category.categoryName,
                category.icon,
                category.order,
                category.validTimeList,
                category.minRewards
            )
            Logger.logDebug("  insert Category: $categoryEntity")
            insertCategory(categoryEntity)

            // 2. 遍历分类下的所有任务模式
            category.assistModes.forEach { assistMode ->
                // 2.1 插入打开路径
                val openPath = assistMode.openPath
                // A mode without an open path gets no open_path row, so getOpenPath returns null
                // for it.
                if (openPath != null) {
                    val openPathEntity = OpenPathEntity(
                        openPath.appName,
                        openPath.pkgName,
                        assistMode.assistModeId
                    )
                    Logger.logDebug("  insert OpenPath: $openPathEntity")
                    insertOpenPath(openPathEntity)
                }

                // 2.2 插入任务模式
                val taskModeEntity = TaskModeEntity(
                    assistMode.assistModeId,
                    assistMode.defaultTaskTitle,
                    assistMode.assistModeName,
                    assistMode.isCustom,
                    assistMode.contentFormat,
                    assistMode.publishTaskGuideUrl,
                    assistMode.defaultVerifyImage,
                    category.categoryId
                )
                Logger.logDebug("  insert TaskMode: $assistMode")
                // The stored categoryId is what getTaskModesByCategory filters on.
                insertTaskMode(taskModeEntity)
            }
        }
    }
}
