/*
 * Provides a process-wide singleton that keeps one MutableLiveData per string key. It creates a
 * channel the first time a key is requested and returns that same channel afterwards.
 */
package app.wechat.bus

import androidx.lifecycle.MutableLiveData

class EventBus {

    private val channels by lazy {
        mutableMapOf<String, MutableLiveData<*>>()
    }

    companion object {

        @Volatile
        private var instance: EventBus? = null

        fun getInstance(): EventBus {
            var eventBus = instance
            if (eventBus == null) {
                // The volatile field and the re-read inside the lock ensure that only one instance
                // is created when threads race.
                synchronized(this) {
                    eventBus = instance
                    if (eventBus == null) {
                        eventBus = EventBus()
                        instance = eventBus
                    }
                }
            }

            return eventBus!!
        }

    }

    fun <T> getChannel(target: String): MutableLiveData<T> {
        val channels = getChannelMap()
        // A missing key creates and stores a new channel, and later calls with that key get the
        // same object.
        var result = channels[target]
        if (result == null) {
            result = MutableLiveData<T>()
            channels[target] = result
            return result
        }
        return result as MutableLiveData<T>
    }

    fun getChannelMap(): MutableMap<String, MutableLiveData<*>> {
        return channels
    }

}
