/*
 * Carries one published task's details, namely the user id and head image, reward, counts, content
 * and its format, steps, and verification text and image, and turns them into and back from an
 * Android Parcel. writeToParcel and Creator.createFromParcel must list the same fifteen fields in
 * the same order and with the same types. A Parcel is read by position, so swapping two Int or two
 * String fields would silently mix up their values instead of failing.
 */
package app.tohelp.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class PublishInfoBean(
    val taskId: Long,
    val taskTitle: String,
    val taskStatus: Int,
    val userId: String,
    val headImgUrl: String,
    val assistModeId: Long,
    val rewards: Int,
    val validCount: Int,
    val totalCount: Int,
    val taskContentFormat: String,
    val taskContent: String,
    val taskImageUrl: String,
    val taskStepDesc: String,
    val verifyDesc: String,
    val verifyImageUrl: String
) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * Every String field is non-null, so each writeString here stores a value, and the matching
     * readString()!! in Creator gets it back without throwing.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) =
        with(dest) {
            writeLong(taskId)
            writeString(taskTitle)
            writeInt(taskStatus)
            writeString(userId)
            writeString(headImgUrl)
            writeLong(assistModeId)
            writeInt(rewards)
            writeInt(validCount)
            writeInt(totalCount)
            writeString(taskContentFormat)
            writeString(taskContent)
            writeString(taskImageUrl)
            writeString(taskStepDesc)
            writeString(verifyDesc)
            writeString(verifyImageUrl)
        }

    companion object {
        /**
         * JvmField makes CREATOR a static field, which Android requires when it looks up how to
         * read a Parcelable class.
         */
        @JvmField
        val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<PublishInfoBean> {
        // Reads fields in the same order as writeToParcel writes them
        override fun createFromParcel(source: Parcel): PublishInfoBean =
            PublishInfoBean(
                source.readLong(),
                source.readString()!!,
                source.readInt(),
                source.readString()!!,
                source.readString()!!,
                source.readLong(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!
            )

        override fun newArray(size: Int): Array<PublishInfoBean?> {
            return arrayOfNulls(size)
        }
    }
}
