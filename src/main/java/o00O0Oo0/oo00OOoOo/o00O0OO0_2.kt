package o00O0Oo0.oo00OOoOo

import kotlin.reflect.KProperty

/**
 * Holds a value for a property; subclasses may veto a change before it happens
 * and react to it afterwards.
 *
 * @param T type of the held value.
 * @param initialValue the value held at first.
 */
abstract class o00O0OO0_2<T>: oo0o0O0_2<Any?, T> {
    private var o00O0O00: T
    constructor (initialValue: T) {
        this.o00O0O00 = initialValue
    }

    override fun o00O0O0(thisRef: Any?, property: KProperty<*>): T {
        return this.o00O0O00
    }

    override fun o00O0O00(thisRef: Any?, property: KProperty<*>, value: T) {
        // Read before the veto so both hooks get the value held before this call.
        val carrierValue = this.o00O0O00

        // A veto leaves the held value unchanged and skips the after-hook.
        if (!o00O0O0o(property, carrierValue, value)) {
            return
        }

        // Stored before the after-hook runs, so the hook reads the new value.
        this.o00O0O00 = value
        o00O0O0O(property, carrierValue, value)
    }

    /** Called before a change; returning false keeps the old value. */
    open fun o00O0O0o(property: KProperty<*>, oldValue: T, newValue: T): Boolean = true

    /** Called after the value has changed. */
    open fun o00O0O0O(property: KProperty<*>, oldValue: T, newValue: T) {}
}
