/*
 * Creates a MyOrdersViewModel for a given status and logs that status when the factory is
 * constructed.
 */
package app.tohelp.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.request.builder.Logger.logDebug

class MyOrdersViewModelFactory(
    private val status: Int
) : ViewModelProvider.NewInstanceFactory() {
    init {
        logDebug(" ===  MyOrdersViewModelFactory init, status=$status")
    }

    /**
     * Ignores modelClass, so each call builds a fresh instance with the same status.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return MyOrdersViewModel(status) as T
    }
}
