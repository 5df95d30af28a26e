/*
 * Maps Room column text to model objects and back, using one shared Gson instance. Each reader
 * passes Gson the full generic type from a CommonTypeConverter type object, so lists and maps come
 * back with their declared element types instead of generic maps. Menu item lists and taxonomy
 * maps have writers as well as readers, and every other type here is only read.
 */
package converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.lanlazo.app.network.models.asyncDashboard.Style
import com.lanlazo.app.network.models.asyncDashboard.Value
import com.lanlazo.app.network.models.blogCategories.BlogCategoriesItem
import com.lanlazo.app.network.models.commonModel.Content
import com.lanlazo.app.network.models.commonModel.Excerpt
import com.lanlazo.app.network.models.commonModel.Title
import com.lanlazo.app.network.models.customMenu.CustomMenuItem
import com.lanlazo.app.network.models.postDetailResponse.Content as PostDetailsContent
import com.lanlazo.app.network.models.postDetailResponse.Embedded
import com.lanlazo.app.network.models.productCategory.Children
import com.lanlazo.app.utililty.CommonTypeConverterBlogCatListFromStringType
import com.lanlazo.app.utililty.CommonTypeConverterChildrenListFromStringType
import com.lanlazo.app.utililty.CommonTypeConverterContentFromStringType
import com.lanlazo.app.utililty.CommonTypeConverterCustomMenuItemListFromStringType
import com.lanlazo.app.utililty.CommonTypeConverterEmbeddedFromStringType
import com.lanlazo.app.utililty.CommonTypeConverterExcerptFromStringType
import com.lanlazo.app.utililty.CommonTypeConverterFeaturedMediaFromStringType
import com.lanlazo.app.utililty.CommonTypeConverterPostDetailsContentFromStringType
import com.lanlazo.app.utililty.CommonTypeConverterStringListFromStringType
import com.lanlazo.app.utililty.CommonTypeConverterStyleFromStringType
import com.lanlazo.app.utililty.CommonTypeConverterTaxonomyMapType
import com.lanlazo.app.utililty.CommonTypeConverterToTaxonomyMapType
import com.lanlazo.app.utililty.CommonTypeConverterValueListFromStringType

/**
 * Room type converters: values SQLite can't hold are stored as JSON text through Gson. The
 * conversions are static because the generated DAOs call them on the class.
 */
class Converters {
    companion object {
        /**
         * Built once with default settings and reused by every converter.
         */
        private val gson = Gson()

        /**
         * For example, a list of two menu items becomes a JSON array of two objects.
         */
        @TypeConverter
        @JvmStatic
        fun menuItemListToString(list: List<CustomMenuItem>): String = gson.toJson(list)

        /**
         * A null column makes Gson return null.
         */
        @TypeConverter
        @JvmStatic
        fun stringToMenuItemList(value: String?): List<CustomMenuItem> =
            gson.fromJson(value, CommonTypeConverterCustomMenuItemListFromStringType().type)

        /**
         * For example, ["a","b"] gives an ArrayList of two strings, and null stays null.
         */
        @TypeConverter
        @JvmStatic
        fun stringListFromString(value: String?): ArrayList<String>? =
            gson.fromJson(value, CommonTypeConverterStringListFromStringType().type)

        /**
         * For example, {"cat":[3,5]} gives a map whose list holds the Ints 3 and 5, because the
         * full type is passed. Without that type, Gson would produce Doubles.
         */
        @TypeConverter
        @JvmStatic
        fun taxonomyMapFromString(value: String?): HashMap<String, List<Int>>? =
            gson.fromJson(value, CommonTypeConverterTaxonomyMapType().type)

        /**
         * Written with the same map type the reader uses, so text written here reads back equal. A
         * null map is written as the text null, which reads back as null.
         */
        @TypeConverter
        @JvmStatic
        fun taxonomyMapToString(map: HashMap<String, List<Int>>?): String =
            gson.toJson(map, CommonTypeConverterToTaxonomyMapType().type)

        @TypeConverter
        @JvmStatic
        fun blogCatListFromString(value: String?): ArrayList<BlogCategoriesItem>? =
            gson.fromJson(value, CommonTypeConverterBlogCatListFromStringType().type)

        /**
         * Entries may be null, as the declared element type allows.
         */
        @TypeConverter
        @JvmStatic
        fun childrenListFromString(value: String?): ArrayList<Children?>? =
            gson.fromJson(value, CommonTypeConverterChildrenListFromStringType().type)

        /**
         * Content declares no fields, so any JSON object yields an empty instance. The same holds
         * for Embedded and Excerpt below.
         */
        @TypeConverter
        @JvmStatic
        fun contentFromString(value: String?): Content? =
            gson.fromJson(value, CommonTypeConverterContentFromStringType().type)

        @TypeConverter
        @JvmStatic
        fun embeddedFromString(value: String?): Embedded? =
            gson.fromJson(value, CommonTypeConverterEmbeddedFromStringType().type)

        @TypeConverter
        @JvmStatic
        fun excerptFromString(value: String?): Excerpt? =
            gson.fromJson(value, CommonTypeConverterExcerptFromStringType().type)

        /**
         * The stored text is read as a Title.
         */
        @TypeConverter
        @JvmStatic
        fun featuredMediaFromString(value: String?): Title? =
            gson.fromJson(value, CommonTypeConverterFeaturedMediaFromStringType().type)

        /**
         * Uses the post-detail Content, imported under another name so it does not clash with the
         * common Content.
         */
        @TypeConverter
        @JvmStatic
        fun postDetailsContentFromString(value: String?): PostDetailsContent? =
            gson.fromJson(value, CommonTypeConverterPostDetailsContentFromStringType().type)

        @TypeConverter
        @JvmStatic
        fun styleFromString(value: String?): Style? =
            gson.fromJson(value, CommonTypeConverterStyleFromStringType().type)

        /**
         * Entries may be null.
         */
        @TypeConverter
        @JvmStatic
        fun valueListFromString(value: String?): ArrayList<Value?>? =
            gson.fromJson(value, CommonTypeConverterValueListFromStringType().type)
    }
}
