/*
 * Gives view models one way to run suspend work with a single error handler. launchOnMain starts
 * the work in viewModelScope, and tryCatch routes any throwable from tryBlock to catchBlock.
 */
package app.tohelp.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

abstract class BaseViewModel : ViewModel() {

    // Runs tryBlock and hands any throwable to catchBlock
    suspend fun tryCatch(
        tryBlock: suspend CoroutineScope.() -> Unit,
        catchBlock: suspend CoroutineScope.(Throwable) -> Unit
    ) = coroutineScope {
        // This catches Throwable, cancellation included, so catchBlock also runs when the
        // coroutine is cancelled.
        try {
            tryBlock()
        } catch (t: Throwable) {
            catchBlock(t)
        }
    }

    fun launchOnMain(
        tryBlock: suspend CoroutineScope.() -> Unit,
        catchBlock: suspend CoroutineScope.(Throwable) -> Unit
    ): Job = viewModelScope.launch {
        // viewModelScope is cancelled when the view model is cleared, and the returned Job lets
        // callers cancel earlier.
        tryCatch(tryBlock, catchBlock)
    }
}
