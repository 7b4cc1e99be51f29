package o00O0Oo0.oo00OOoo0

/**
 * Source of random bits.
 */
abstract class o00OO0O0 {

    /**
     * Defaults to 32 bits, so any Int value can come back.
     */
    open fun o00O0O0O(): Int = o00O0O0(32)

    abstract fun o00O0O0(bitCount: Int): Int

    /** Delegates to the shared instance. */
    object o00O0O00 : o00OO0O0() {
        override fun o00O0O0(bitCount: Int): Int {
            // Forwards to the companion, so both objects share one underlying source.
            return o00OO0O0.o00O0O0.o00O0O0(bitCount)
        }
    }

    /**
     * Calls made through the class name go to the platform source.
     */
    companion object o00O0O0 : o00OO0O0() {
        /** The platform source the shared instance delegates to */
        private val o00O0O00_4: o00OO0O0 = o00O0Oo0.oo00OOoo0.o00OO0OO.o00O0O00()

        init {
            // initialises the nested instance together with the shared one
            o00O0O00
        }

        override fun o00O0O0O(): Int {
            return o00O0O00_4.o00O0O0O()
        }

        override fun o00O0O0(bitCount: Int): Int {
            return o00O0O00_4.o00O0O0(bitCount)
        }
    }
}
