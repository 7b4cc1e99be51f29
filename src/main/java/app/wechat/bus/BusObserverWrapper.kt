package app.wechat.bus

import app.request.builder.logError
import o00O0OO0.o00O0o0.o00OO0
import o00O0OO0.o00O0o0.oo00oO

abstract class BusObserverWrapper<T>(
    val mObserver: oo00oO<in T>,
    val mBusLiveData: o00OO0<T>
) : oo00oO<T> {
    private val version: Int

    /**
     * Captured once at construction. Later deliveries pass only after mBusLiveData.o00O0OO0() has
     * grown past it.
     */
    init {
        this.version = mBusLiveData.o00O0OO0()
    }

    open fun onDetach() {
    }

    override fun o00O0OO0(t: T) {
        // Skip values that were already set before this observer was attached
        if (version >= mBusLiveData.o00O0OO0()) {
            return
        }
        // Exceptions from mObserver are logged and not rethrown to the caller.
        try {
            mObserver.o00O0OO0(t)
        } catch (th: java.lang.Exception) {
            logError("error on Observer onChanged() = ${th.message}")
        }

    }

}
