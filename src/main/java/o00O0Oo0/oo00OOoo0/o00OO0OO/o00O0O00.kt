/*
 * Uses the current thread's ThreadLocalRandom as the source, so the instance itself keeps no
 * state.
 */
package o00O0Oo0.oo00OOoo0.o00OO0OO

import java.util.Random as JavaRandom
import java.util.concurrent.ThreadLocalRandom
import o00O0Oo0.oo00OOoo0.o00OO00O

internal class o00O0O00 : o00OO00O() {
    override fun o00O0O0o(): JavaRandom {
        return ThreadLocalRandom.current()
    }
}
