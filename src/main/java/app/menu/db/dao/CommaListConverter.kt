/*
 * Room type converters that store a string list as one comma-joined text column and split it back
 * when read.
 */
package app.menu.db.dao

import androidx.room.TypeConverter

class CommaListConverter {
    /**
     * Empty text is an empty list.
     */
    @TypeConverter
    fun splitComma(text:String): List<String> {
        return if (text.isEmpty()) emptyList() else text.split(",")
    }

    @TypeConverter
    fun joinComma(list: List<String>): String {
        return list.joinToString (",")
    }
}
