/*
 * Adapts a java.util.Random supplied by a subclass to o00OO0O0: full ints pass straight through,
 * and bit requests keep the top bits of nextInt.
 */
package o00O0Oo0.oo00OOoo0

import java.util.Random as JavaRandom

internal abstract class o00OO00O : o00OO0O0() {

    abstract fun o00O0O0o(): JavaRandom

    override fun o00O0O0O(): Int {
        return o00O0O0o().nextInt()
    }

    override fun o00O0O0(bitCount: Int): Int {
        return o00O0O00(o00O0O0o().nextInt(), bitCount)
    }
}
