/*
 * Gives each thread its own java.util.Random, created on that thread's first request, which
 * o00OO00O's methods draw from.
 */
package o00O0Oo0.oo00OOoo0

import java.util.Random as JavaRandom

internal class o00OO0: o00OO00O() {
    private val implStorage = o00O0O00()

    override fun o00O0O0o(): JavaRandom {
        return implStorage.get()
    }

    private class o00O0O00: ThreadLocal<JavaRandom>() {
        override fun initialValue(): JavaRandom = JavaRandom()
    }
}
