/*
 * Builds a TaskPublishViewModel around one category, which the default factory's no-argument
 * construction cannot supply.
 */
package app.tohelp.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.tohelp.data.database.CategoryEntity

class CategoryViewModelFactory(
    private val category: CategoryEntity
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Ignores modelClass, so every request gets this category's TaskPublishViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return TaskPublishViewModel(category) as T
    }
}
