package app.wechat.bus

import o00O0OO0.o00O0o0.o00OO0
import o00O0OO0.o00O0o0.oo00oO

/**
 * Adds no overrides, so onDetach stays a no-op.
 */
class BusObserver<T>(observer: oo00oO<in T>, liveData: o00OO0<T>) : BusObserverWrapper<T>(observer, liveData)
