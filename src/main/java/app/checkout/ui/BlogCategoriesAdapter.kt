/*
 * Binds blog categories into tappable rows whose look comes from one shared Style. The decoded
 * category name is shown and passed to AMSLanguageUtils, and the text colour and card background
 * are resolved through AMSThemeColorUtils. The card corner radius follows a shape keyword, and a
 * debounced tap sends the category's id and name to the supplied BlogSelectedCallback.
 */
package app.checkout.ui

import android.content.Context
import android.text.Html
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.graphics.toArgb
import androidx.recyclerview.widget.RecyclerView
import com.appmysite.baselibrary.utils.AMSFontUtils
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import com.appmysite.baselibrary.utils.AMSViewUtils
import com.lanlazo.app.databinding.LayoutItemBlogCategoriesBinding
import com.lanlazo.app.network.models.asyncDashboard.Style
import com.lanlazo.app.network.models.asyncDashboard.Value
import app.checkout.BlogSelectedCallback
import app.ui.callbacks.CallbackDispatcher
import app.common.AppSettings

class BlogCategoriesAdapter(
    val context: Context,
    private val blogList: ArrayList<Value>,
    private val style: Style,
    private val onBlogSelected: BlogSelectedCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return blogList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = LayoutItemBlogCategoriesBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BlogCategoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates BlogCategoryViewHolder instances.
        val holder = holder as BlogCategoryViewHolder
        val item = blogList[position]
        val binding = holder.binding

        binding.tvCategory.text = Html.fromHtml(item.name ?: "", Html.FROM_HTML_MODE_LEGACY).toString()
        // The decoded name is handed to the language utility with a CallbackDispatcher for this
        // holder using selector 5.
        AMSLanguageUtils.downloadLanguageModel(
            Html.fromHtml(item.name ?: "", Html.FROM_HTML_MODE_LEGACY).toString(),
            CallbackDispatcher(holder, 5)
        )
        if (AMSFontUtils.hasDynamicFonts) {
            binding.tvCategory.typeface = AMSFontUtils.currentParagraphTypeface
        }

        // The first colour of the object-based text colour is combined with the plain string
        // colour by getHomeBlogCatTextColor to pick the label colour.
        val colorList = AppSettings.getColorModel(style.blog_categories_text_color_object?.app_data).colorList
        val textColor = AMSThemeColorUtils.getHomeBlogCatTextColor(
            colorList?.get(0),
            style.blog_categories_text_color
        )
        binding.tvCategory.setTextColor(textColor.toArgb())

        // Without an object colour, a non-empty string colour tints cvImage; with one, its colours
        // list, when non-empty, is drawn on acvCategoryBg instead. In either path an empty value
        // leaves the background untouched.
        if (style.blog_categories_bg_color_object?.app_data == null) {
            val bgColor = style.blog_categories_bg_color
            if (!bgColor.isNullOrEmpty()) {
                binding.cvImage.setCardBackgroundColor(
                    AMSThemeColorUtils.getHomeBlogCatBackColor(style.blog_categories_bg_color).toArgb()
                )
            }
        } else {
            // This branch runs only after the null check above found app_data present.
            val colors = style.blog_categories_bg_color_object!!.app_data!!.colors
            if (!colors.isNullOrEmpty()) {
                binding.acvCategoryBg.createBackgroundColor(
                    AMSThemeColorUtils.getHomeBlogCatBackColor(
                        AppSettings.getColorModel(style.blog_categories_bg_color_object!!.app_data)
                    )
                )
            }
        }

        // Shape keywords map to dp radii converted to pixels for the screen density: at density
        // 2.0, round_corner gives 10 dp = 20 px and circular_corner gives 200 px. Any other value
        // leaves the radius unchanged.
        when (style.blog_categories_shape) {
            "circular_corner" -> binding.cvImage.radius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 100.0f, context.resources?.displayMetrics
            )
            "sharp_corner" -> binding.cvImage.radius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 0.0f, context.resources?.displayMetrics
            )
            "round_corner" -> binding.cvImage.radius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 10.0f, context.resources?.displayMetrics
            )
        }

        // with(AMSViewUtils) brings setDebouncedClickListener into scope. CallbackLambda type 0
        // ignores the clicked view and forwards the item's id as text and its name, or an empty
        // string when the name is null.
        with(AMSViewUtils) {
            binding.clBlogCategory.setDebouncedClickListener {
                CallbackLambda(0, onBlogSelected, item).invoke(it)
            }
        }
    }
}
