/*
 * Carries one category, with its valid time strings and minimum reward, through a Parcel.
 * writeToParcel and createFromParcel must keep the same field order and types, because Parcel
 * reads are positional.
 */
package app.tohelp.data.database

import android.os.Parcel
import android.os.Parcelable

data class CategoryEntity(
    val categoryId: Long,
    val categoryName: String,
    val icon: String,
    val order: Int,
    val validTimeList: List<String>,
    val minRewards: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(categoryId)
        parcel.writeString(categoryName)
        parcel.writeString(icon)
        parcel.writeInt(order)
        parcel.writeStringList(validTimeList)
        parcel.writeInt(minRewards)
    }

    class CategoryCreator : Parcelable.Creator<CategoryEntity> {
        /**
         * Each non-null assertion throws if a value read back is null, so every string and the
         * list must be written non-null.
         */
        override fun createFromParcel(parcel: Parcel) = CategoryEntity(
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.createStringArrayList()!!,
            parcel.readInt()
        )

        override fun newArray(size: Int): Array<CategoryEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR = CategoryCreator()
    }
}
