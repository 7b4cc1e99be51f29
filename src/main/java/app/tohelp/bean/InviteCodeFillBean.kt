/*
 * Carries one reward value, held as text, as immutable data.
 */
package app.tohelp.bean

import androidx.annotation.Keep

@Keep
data class InviteCodeFillBean(
  val reward:String
)
