/*
 * Supplies MyTaskDetailViewModel with the task id and status given to this factory, which the
 * default no-argument instance creation cannot pass.
 */
package app.tohelp.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.request.builder.Logger

/**
 * MyTaskDetailViewModel工厂类
 */
class TaskDetailViewModelFactory(
    private val taskId: Long,
    private val status: Int
) : ViewModelProvider.NewInstanceFactory() {

    init {
        Logger.logDebug(" ===  MyTaskDetailViewModelFactory init, taskId=$taskId, status=$status")
    }

    /**
     * T is erased at runtime, so the cast to it cannot be checked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return MyTaskDetailViewModel(taskId, status) as T
    }
}
