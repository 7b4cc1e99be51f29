@file:JvmName("o00OO0O")

package o00O0Oo0.oo00OOoo0

/** Takes the [bitCount] highest bits of [value]; yields 0 when [bitCount] is 0. */
internal fun o00O0O00(value: Int, bitCount: Int) =
    (value ushr (32 - bitCount)) and (-bitCount).shr(31)
