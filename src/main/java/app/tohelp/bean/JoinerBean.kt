/*
 * Carries one joiner's record for a task and is made Parcelable by hand: writeToParcel writes all
 * ten fields, and JoinerCreator, exposed as the static CREATOR, reads them back in the same order.
 */
package app.tohelp.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class JoinerBean(
        val joinerId: String,
        val joinerName: String,
        val taskTitle: String,
        val taskId: Long,
        val joinedId: Long,
        var joinedStatus: Int,
        val joinerHeadImgUrl: String,
        val verifyImage: String,
        val createdTime: Long,
        val expireTime: Long
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  /**
   * Write order must match createFromParcel; swapping two same-typed writes would silently swap
   * their values.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    with(dest) {
      writeString(joinerId)
      writeString(joinerName)
      writeString(taskTitle)
      writeLong(taskId)
      writeLong(joinedId)
      writeInt(joinedStatus)
      writeString(joinerHeadImgUrl)
      writeString(verifyImage)
      writeLong(createdTime)
      writeLong(expireTime)
    }
  }

  class JoinerCreator: Parcelable.Creator<JoinerBean> {
    override fun createFromParcel(source: Parcel): JoinerBean {
      return with(source) {
        // Reads in write order; each readString()!! throws if null was written.
        JoinerBean(
          readString()!!,
          readString()!!,
          readString()!!,
          readLong(),
          readLong(),
          readInt(),
          readString()!!,
          readString()!!,
          readLong(),
          readLong()
        )
      }
    }
    override fun newArray(size: Int): Array<JoinerBean?> {
      return arrayOfNulls(size)
    }

  }

  companion object {
    @JvmField val CREATOR = JoinerCreator()
  }

}
