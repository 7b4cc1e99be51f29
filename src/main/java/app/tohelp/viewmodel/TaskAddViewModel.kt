/*
 * Exposes all stored categories as LiveData, read through a repository over the database's
 * category DAO.
 */
package app.tohelp.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.tohelp.data.database.AppDatabase
import app.tohelp.data.database.CategoryEntity
import app.data.repository.CategoryRepository
import app.request.builder.Logger

class TaskAddViewModel : ViewModel() {

    init {
        Logger.logDebug(" ======>>> TaskAddViewModel, init ${Thread.currentThread()}")
    }

    private val categoryRepo = CategoryRepository(AppDatabase.database.categoryDao())
    /**
     * Kept in a field so every getCategories call returns this same LiveData rather than a new
     * query.
     */
    private val categoryList: LiveData<List<CategoryEntity>> = categoryRepo.getAllCategories()


    fun getCategories() = categoryList
}
