/*
 * Carries one task's title, status, icon, timing and per-state counts, and turns it into and back
 * from an Android Parcel so it can pass between components. writeToParcel and
 * Creator.createFromParcel must handle the twelve fields in the same order and with the same
 * types, since a Parcel stores no field names and is read by position.
 */
package app.tohelp.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class MyTaskBean (
    val taskId: Long,
    val taskTitle: String,
    var taskStatus: Int,
    val totalCount: Int,
    val categoryIcon: String,
    val createdTime: Long,
    val expireTime: Long,
    val verifyingCount: Int,
    val completedCount: Int,
    val uncommittedCount: Int,
    val validCount: Int,
    val verifyFailedCount: Int
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) =
        with(dest) {
            writeLong(taskId)
            writeString(taskTitle)
            writeInt(taskStatus)
            writeInt(totalCount)
            writeString(categoryIcon)
            writeLong(createdTime)
            writeLong(expireTime)
            writeInt(verifyingCount)
            writeInt(completedCount)
            writeInt(uncommittedCount)
            writeInt(validCount)
            writeInt(verifyFailedCount)
        }

    companion object {
        /**
         * JvmField turns CREATOR into a static field, which is where Android looks for it when
         * reading this class from a parcel.
         */
        @JvmField
        val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<MyTaskBean> {
        // Reads fields in the same order as writeToParcel writes them
        override fun createFromParcel(source: Parcel): MyTaskBean =
            MyTaskBean(
                source.readLong(),
                source.readString()!!,
                source.readInt(),
                source.readInt(),
                source.readString()!!,
                source.readLong(),
                source.readLong(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt()
            )

        /**
         * Gives the platform a sized array of nulls to fill when it reads a list of these beans.
         */
        override fun newArray(size: Int): Array<MyTaskBean?> {
            return arrayOfNulls(size)
        }
    }
}
