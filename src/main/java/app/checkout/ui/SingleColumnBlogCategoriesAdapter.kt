/*
 * Shows blog categories as one-column rows, all styled from the shared style. Every bind sets the
 * decoded name and starts a translation that overwrites it. It then applies text and background
 * colours from either a plain colour string or a colour object, and sets the card's corner radius
 * from the shape. Finally it installs a debounced tap that reports the row's Value to
 * onBlogSelected through CallbackLambda kind 1.
 */
package app.checkout.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Html
import android.util.TypedValue
import androidx.recyclerview.widget.RecyclerView
import app.checkout.BlogSelectedCallback
import app.common.AppSettings
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.AMSViewUtils
import com.lanlazo.app.databinding.LayoutItemBlogCategoriesColumns1Binding
import com.lanlazo.app.network.models.asyncDashboard.Style
import com.lanlazo.app.network.models.asyncDashboard.Value

/**
 * Binds each Value in blogs to a category tile styled from style, and hands the tapped Value to
 * onBlogSelected.
 */
class SingleColumnBlogCategoriesAdapter(
    val context: Context,
    val blogs: ArrayList<Value>,
    val style: Style,
    val onBlogSelected: BlogSelectedCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * There is one view type, so viewType is not read.
     */
    override fun onCreateViewHolder(
        parent: android.view.ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Inflated with attachToParent false, because RecyclerView adds the row itself.
        val binding = LayoutItemBlogCategoriesColumns1Binding.inflate(
            android.view.LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SingleColumnBlogCategoryViewHolder(binding)
    }

    /**
     * Reads the list as it is now, so a change to blogs shows only after the adapter is notified.
     */
    override fun getItemCount(): Int = blogs.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates SingleColumnBlogCategoryViewHolder.
        val viewHolder = holder as SingleColumnBlogCategoryViewHolder
        val blog = blogs[position]
        val binding = viewHolder.binding
        // The decoded name shows at once, and the translation callback below replaces it later. A
        // null name shows as empty text.
        binding.tvCategory.text =
            Html.fromHtml(blog.name ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
        // Translates the same HTML-decoded name, so markup is not passed to the language model.
        AMSLanguageUtils.downloadLanguageModel(
            Html.fromHtml(blog.name ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
        ) { translation ->
            viewHolder.binding.tvCategory.text = translation
        }

        // Plain colour string unless a colour object with app data is configured. A null or empty
        // plain colour leaves the text colour unchanged.
        if (style.blog_categories_text_color_object?.app_data == null) {
            if (!style.blog_categories_text_color.isNullOrEmpty()) {
                // The string must be in a form Color.parseColor accepts, such as "#RRGGBB" or
                // "#AARRGGBB". Any other text throws.
                binding.tvCategory.setTextColor(
                    Color.parseColor(style.blog_categories_text_color ?: "")
                )
            }
        } else {
            // The !! assertions hold because the check above found app_data non-null.
            val colors = style.blog_categories_text_color_object!!.app_data!!.colors
            // A null or empty colour list leaves the text colour unchanged.
            if (!colors.isNullOrEmpty()) {
                // Only the first colour is used, and a null hex in it falls back to black.
                binding.tvCategory.setTextColor(
                    Color.parseColor(
                        style.blog_categories_text_color_object!!.app_data!!.colors?.get(0)?.hex
                            ?: "#000000"
                    )
                )
            }
        }

        // A plain background colour goes on cvImage. A colour object is converted by
        // AppSettings.getColorModel and goes on acvCategoryBg instead. A null or empty plain
        // colour is skipped.
        if (style.blog_categories_bg_color_object?.app_data == null) {
            val bgColor = style.blog_categories_bg_color
            if (!bgColor.isNullOrEmpty()) {
                // Wrapped in a ColorStateList so the card keeps the same colour in every state.
                binding.cvImage.setCardBackgroundColor(
                    ColorStateList.valueOf(Color.parseColor(bgColor))
                )
            }
        } else {
            // Checked before the model is built, so an empty colour list leaves the background
            // unchanged.
            val colors = style.blog_categories_bg_color_object!!.app_data!!.colors
            if (!colors.isNullOrEmpty()) {
                // getColorModel keeps every colour of the list, not only the first one as the text
                // colour does.
                binding.acvCategoryBg.createBackgroundColor(
                    AppSettings.getColorModel(style.blog_categories_bg_color_object!!.app_data!!)
                )
            }
        }

        // Corner radius in dp for the configured shape
        when (style.blog_categories_shape) {
            "circular_corner" -> binding.cvImage.radius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                100.0f,
                context.resources?.displayMetrics
            )

            "sharp_corner" -> binding.cvImage.radius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                0.0f,
                context.resources?.displayMetrics
            )

            "round_corner" -> binding.cvImage.radius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10.0f,
                context.resources?.displayMetrics
            )
        }

        // with(AMSViewUtils) brings setDebouncedClickListener into scope. The lambda captures this
        // row's blog, so a tap reports the item bound here.
        with(AMSViewUtils) {
            binding.clBlogCategory.setDebouncedClickListener {
                // Builds a new CallbackLambda on each tap and passes it the tapped view.
                CallbackLambda(1, onBlogSelected, blog).invoke(it)
            }
        }
    }
}
