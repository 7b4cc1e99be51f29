/*
 * Logs when the whole app process moves to the foreground (ON_START) or the background (ON_STOP),
 * because ContextProvider registers it with ProcessLifecycleOwner.
 */
package app.tohelp

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.request.builder.Logger.logVerbose

class AppLifeObserver : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onAppStart() {
        logVerbose("===> App Start")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onAppStop() {
        logVerbose("===> App Stop")
    }
}
