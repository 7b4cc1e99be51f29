/*
 * Carries a single invite code string as an immutable data value.
 */
package app.tohelp.bean

import androidx.annotation.Keep

@Keep
data class InviteCodeBean(
  val  code:String
)
