package converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.lanlazo.app.network.models.customMenu.CustomMenuItem
import com.lanlazo.app.utililty.CommonTypeConverterCustomMenuItemListFromStringType
import com.lanlazo.app.utililty.CommonTypeConverterStringListFromStringType
import com.lanlazo.app.utililty.CommonTypeConverterTaxonomyMapType
import com.lanlazo.app.utililty.CommonTypeConverterToTaxonomyMapType

/**
 * Room type converters: values SQLite can't hold are stored as JSON text through Gson. The
 * conversions are static because the generated DAOs call them on the class.
 */
class Converters {
    companion object {
        private val gson = Gson()

        @TypeConverter
        @JvmStatic
        fun menuItemListToString(list: List<CustomMenuItem>): String = gson.toJson(list)

        @TypeConverter
        @JvmStatic
        fun stringToMenuItemList(value: String?): List<CustomMenuItem> =
            gson.fromJson(value, CommonTypeConverterCustomMenuItemListFromStringType().type)

        @TypeConverter
        @JvmStatic
        fun stringListFromString(value: String?): ArrayList<String>? =
            gson.fromJson(value, CommonTypeConverterStringListFromStringType().type)

        @TypeConverter
        @JvmStatic
        fun taxonomyMapFromString(value: String?): HashMap<String, List<Int>>? =
            gson.fromJson(value, CommonTypeConverterTaxonomyMapType().type)

        @TypeConverter
        @JvmStatic
        fun taxonomyMapToString(map: HashMap<String, List<Int>>?): String =
            gson.toJson(map, CommonTypeConverterToTaxonomyMapType().type)
    }
}
