/*
 * Carries one task submission and makes it Parcelable by hand. writeToParcel writes the seven
 * fields in a fixed order, and SubmitInfoCreator reads them back in exactly that order, so both
 * lists must change together. Android finds the creator through the static CREATOR field.
 */
package app.tohelp.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * 任务提交信息
 */
@Keep
data class SubmitInfoBean(
    val joinedId: Long,
    val userId: String,
    val rewards: Int,
    val joinedStatus: Int,
    val rejectReason: String,
    val taskImageUrl: String,
    val createdTime: Long,
) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    /**
     * Longs, ints and strings must stay in this sequence; inserting a field here without the
     * matching read shifts every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeLong(joinedId)
            writeString(userId)
            writeInt(rewards)
            writeInt(joinedStatus)
            writeString(rejectReason)
            writeString(taskImageUrl)
            writeLong(createdTime)
        }
    }

    class SubmitInfoCreator : Parcelable.Creator<SubmitInfoBean> {
        override fun createFromParcel(source: Parcel): SubmitInfoBean {
            val joinedId = source.readLong()
            // writeToParcel never writes a null string, so these !! hold for its parcels; a null
            // string from elsewhere throws here.
            val userId = source.readString()!!
            val rewards = source.readInt()
            val joinedStatus = source.readInt()
            val rejectReason = source.readString()!!
            val taskImageUrl = source.readString()!!
            val createdTime = source.readLong()
            return SubmitInfoBean(
                joinedId,
                userId,
                rewards,
                joinedStatus,
                rejectReason,
                taskImageUrl,
                createdTime
            )
        }

        override fun newArray(size: Int): Array<SubmitInfoBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = SubmitInfoCreator()
    }
}
