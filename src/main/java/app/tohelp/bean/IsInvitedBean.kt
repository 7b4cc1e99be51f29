/*
 * Holds the invited flag as a String rather than a Boolean.
 */
package app.tohelp.bean

import androidx.annotation.Keep

@Keep
data class IsInvitedBean(
  val isInvited:String
)
