package app.wechat.bus

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.liveDataVersion
import app.request.builder.Logger.logError

abstract class BusObserverWrapper<T>(
    val mObserver: Observer<in T>,
    val mBusLiveData: LiveData<T>
) : Observer<T> {
    private val version: Int

    /**
     * Captured once at construction. Later deliveries pass only after mBusLiveData.liveDataVersion() has
     * grown past it.
     */
    init {
        this.version = mBusLiveData.liveDataVersion()
    }

    open fun onDetach() {
    }

    override fun onChanged(t: T) {
        // Skip values that were already set before this observer was attached
        if (version >= mBusLiveData.liveDataVersion()) {
            return
        }
        // Exceptions from mObserver are logged and not rethrown to the caller.
        try {
            mObserver.onChanged(t)
        } catch (th: java.lang.Exception) {
            logError("error on Observer onChanged() = ${th.message}")
        }

    }

}
