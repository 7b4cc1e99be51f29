package o00O0Oo0.oo00OOoOo

import kotlin.reflect.KProperty

/**
 * Read and write access to a value held for a property.
 *
 * @param R type of the object owning the property.
 * @param T type of the held value.
 */
interface oo0o0O0_2<R, T> {
    /** Returns the value held for [property]. */
    fun o00O0O0(thisRef: R, property: KProperty<*>): T

    /** Stores [value] for [property]. */
    fun o00O0O00(thisRef: R, property: KProperty<*>, value: T)
}
