/*
 * Wraps a single Long joined id as an immutable value.
 */
package app.tohelp.bean

import androidx.annotation.Keep

@Keep
data class JoinIdBean(
  val joinedId: Long
)
