package app.menu.db.dao

import androidx.room.TypeConverter

class CommaListConverter {
    /**
     * Empty text yields [""], so an empty list comes back as one item.
     */
    @TypeConverter
    fun splitComma(text:String): List<String> {
        return text.split(",")
    }

    @TypeConverter
    fun joinComma(list: List<String>): String {
        return list.joinToString (",")
    }
}
