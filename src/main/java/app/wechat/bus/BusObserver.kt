package app.wechat.bus

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * A concrete BusObserverWrapper bound to a MutableLiveData, adding no behaviour of its own.
 */
class BusObserver<T>(observer: Observer<in T>, liveData: MutableLiveData<T>) : BusObserverWrapper<T>(observer, liveData)
