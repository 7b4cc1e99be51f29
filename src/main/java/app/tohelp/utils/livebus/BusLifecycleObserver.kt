/*
 * Wraps a LiveData observer so that it is dropped when its lifecycle owner is destroyed. On
 * ON_DESTROY it removes the observer from the LiveData and unregisters itself from the owner's
 * lifecycle.
 */
package app.tohelp.utils.livebus

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import app.request.builder.Logger
import app.wechat.bus.BusObserverWrapper

class BusLifecycleObserver<T>(
        mObserver: Observer<in T>,
        mOwner: LifecycleOwner,
        mLiveData: LiveData<T>) : BusObserverWrapper<T>(mObserver, mLiveData), LifecycleObserver {
    private val observer: Observer<in T> = mObserver
    private val owner: LifecycleOwner = mOwner
    private val liveData: LiveData<T> = mLiveData

    /**
     * Only unregisters from the owner's lifecycle; the observer stays registered on the LiveData.
     */
    override fun onDetach() {
        owner.lifecycle.removeObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        Logger.logDebug("BusObserverWrapper, onDestroy: ${observer.javaClass}")
        liveData.removeObserver(observer)
        owner.lifecycle.removeObserver(this)
    }

}
