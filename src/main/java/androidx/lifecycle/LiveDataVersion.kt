package androidx.lifecycle

/** LiveData's version (package-private in LiveData), for app.wechat.bus.BusObserverWrapper. */
fun LiveData<*>.liveDataVersion(): Int = version
