/*
 * Builds the detail view model with a task id and a joined id passed through its constructor.
 */
package app.tohelp.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory(
    private val taskId: Long,
    private val joinedId: Long
) :
    ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored, so this factory only fits requests for TaskDetailViewModel.
        return TaskDetailViewModel(taskId, joinedId) as T
    }
}
