/*
 * Wraps one integer balance, kept through code shrinking by @Keep.
 */
package app.tohelp.bean

import androidx.annotation.Keep

@Keep
data class BalanceBean(
    val balance: Int
)
