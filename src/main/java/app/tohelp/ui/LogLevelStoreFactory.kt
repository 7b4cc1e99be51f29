/*
 * Supplies a new, empty MutableLiveData of Int for lazy initialization.
 */
package app.tohelp.ui

import androidx.lifecycle.MutableLiveData

internal object LogLevelStoreFactory : () -> MutableLiveData<Int> {
    override fun invoke() = MutableLiveData<Int>()
}
