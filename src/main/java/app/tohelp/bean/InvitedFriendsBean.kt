/*
 * Describes one invited friend: name, avatar link, integer rewards, invite time.
 */
package app.tohelp.bean

import androidx.annotation.Keep

@Keep
data class InvitedFriendsBean(
  val nickName:String,
  val headImgUrl:String,
  val rewards:Int,
  val inviteTime:Long
)
