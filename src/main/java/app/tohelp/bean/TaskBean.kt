/*
 * Describes one published task and makes it Parcelable by hand, so it can pass between Android
 * components. writeToParcel flattens the twelve fields in a fixed order, and TaskBeanCreator
 * rebuilds a TaskBean by reading them in that same order. The two sequences form one format, so
 * adding, removing or reordering a field means changing both. Android reaches the creator through
 * the static CREATOR field.
 */
package app.tohelp.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * 任务内容
 */
@Keep
data class TaskBean(
    val userId: String,
    val headImgUrl: String,
    val taskId: Long,
    val taskTitle: String,
    val taskStatus: Int,
    val tag: String,
    val rewards: Int,
    val validCount: Int,
    val totalCount: Int,
    val categoryName: String,
    val createdTime: Long,
    val expireTime: Long
) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here is the wire format: strings, then taskId, taskStatus, counts and the two
     * timestamps, each read back by createFromParcel in this sequence.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(userId)
            writeString(headImgUrl)
            writeLong(taskId)
            writeString(taskTitle)
            writeInt(taskStatus)
            writeString(tag)
            writeInt(rewards)
            writeInt(validCount)
            writeInt(totalCount)
            writeString(categoryName)
            writeLong(createdTime)
            writeLong(expireTime)
        }
    }

    /**
     * Lists all twelve fields as name=value pairs, in constructor order.
     */
    override fun toString(): String {
        return "TaskBean(userId=$userId, headImgUrl=$headImgUrl, taskId=$taskId, taskTitle=$taskTitle, taskStatus=$taskStatus, tag=$tag, rewards=$rewards, validCount=$validCount, totalCount=$totalCount, categoryName=$categoryName, createdTime=$createdTime, expireTime=$expireTime)"
    }

    class TaskBeanCreator : Parcelable.Creator<TaskBean> {
        override fun createFromParcel(source: Parcel): TaskBean {
            // Each !! relies on writeToParcel having written a non-null string; a parcel holding
            // null makes it throw.
            val userId = source.readString()!!
            val headImgUrl = source.readString()!!
            val taskId = source.readLong()
            val taskTitle = source.readString()!!
            val taskStatus = source.readInt()
            val tag = source.readString()!!
            val rewards = source.readInt()
            val validCount = source.readInt()
            val totalCount = source.readInt()
            val categoryName = source.readString()!!
            val createdTime = source.readLong()
            val expireTime = source.readLong()
            return TaskBean(
                userId,
                headImgUrl,
                taskId,
                taskTitle,
                taskStatus,
                tag,
                rewards,
                validCount,
                totalCount,
                categoryName,
                createdTime,
                expireTime

            )
        }

        /**
         * Returns an empty array of the given size for Parcel to fill.
         */
        override fun newArray(size: Int): Array<TaskBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = TaskBeanCreator()
    }
}
