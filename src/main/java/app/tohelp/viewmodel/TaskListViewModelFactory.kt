/*
 * Supplies TaskListViewModel instances bound to one menu id, logging that id whenever a factory is
 * built.
 */
package app.tohelp.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.request.builder.Logger

class TaskListViewModelFactory(private val menuId: Long) : ViewModelProvider.NewInstanceFactory() {

    init {
        Logger.logDebug(" ===  TaskListViewModelFactory init, menuId=$menuId")

    }
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The requested modelClass is ignored, so every call returns a TaskListViewModel for
        // menuId.
        return TaskListViewModel(menuId) as T
    }
}
