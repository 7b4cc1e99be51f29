package app.wechat.bus

import o00O0OO0.o00O0o0.o00OO0
import o00O0OO0.o00O0o0.o00o000O

class EventBus {

    private val channels by lazy {
        mutableMapOf<String, o00o000O<*>>()
    }

    companion object {

        @Volatile
        private var instance: EventBus? = null

        fun getInstance(): EventBus {
            var eventBus = instance
            if (eventBus == null) {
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

    /**
     * The first request for a name creates its channel, and later requests return that same one. T
     * is not checked, so every caller of one name must use the same T.
     */
    fun <T> getChannel(target: String): o00OO0<T> {
        val channels = getChannelMap()
        var result = channels[target]
        if (result == null) {
            result = o00OO0<T>()
            channels[target] = result
            return result
        }
        return result as o00OO0<T>
    }

    /**
     * Returns the live map, so changes made through it affect getChannel.
     */
    fun getChannelMap(): MutableMap<String, o00o000O<*>> {
        return channels
    }

}
