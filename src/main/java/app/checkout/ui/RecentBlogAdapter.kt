/*
 * Lists recent blog posts as bordered, rounded cards with a featured image, a plain-text title and
 * an optional publish date, with colours and fonts taken from the theme. Each bind fetches the
 * default data from ApiData, builds a fresh background drawable and loads the image with Coil. A
 * debounced tap on the card hands the bound post to the PageSelectionListener.
 */
package app.checkout.ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import coil.load
import coil.transform.RoundedCornersTransformation
import app.checkout.PageSelectionListener
import app.utils.PriceFormatter
import com.appmysite.baselibrary.utils.AMSFontUtils
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import com.appmysite.baselibrary.utils.AMSViewUtils
import com.lanlazo.app.databinding.LayoutItemRecentBlogsBinding
import com.lanlazo.app.network.ApiData
import com.lanlazo.app.network.models.asyncDashboard.Value

class RecentBlogAdapter(
    val context: Context,
    val blogs: List<Value>,
    val onBlogSelected: PageSelectionListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return blogs.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            LayoutItemRecentBlogsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return RecentBlogViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as RecentBlogViewHolder
        val blog = blogs[position]

        // Fetched on each bind; if it is null, the date check below fails and the date is cleared.
        val defaultData = ApiData.getInstance().getDefaultData(context)

        // Each card gets a new drawable with a 3 px stroke and a 20 px corner radius, so no two
        // cards share one background object.
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        shape.setColor(AMSThemeColorUtils.homeBlockColor.toArgb())
        shape.setStroke(
            3,
            AMSThemeColorUtils.homeSepartor.toArgb()
        )
        shape.cornerRadius = 20f

        holder.binding.cvParent.background = shape

        // A null or empty source sets the placeholder directly, without Coil. Otherwise the
        // placeholder shows while loading and again on error, and corners are rounded by 10 px.
        if (blog.featuredImageSource.isNullOrEmpty()) {
            holder.binding.ivRecentBlog.setImageResource(AMSThemeColorUtils.placeHolderImage)
        } else {
            holder.binding.ivRecentBlog
                .load(blog.featuredImageSource) {
                    placeholder(AMSThemeColorUtils.placeHolderImage)
                    transformations(RoundedCornersTransformation(10f))
                    error(
                        ResourcesCompat.getDrawable(
                            context.resources,
                            AMSThemeColorUtils.placeHolderImage,
                            null
                        )
                    )
                }
        }

        // Html.fromHtml strips tags and decodes entities, and a null rendered title becomes an
        // empty string.
        holder.binding.tvRecentBlogTitle.text =
            Html.fromHtml(blog.title.rendered ?: "", Html.FROM_HTML_MODE_LEGACY).toString()
        // The same plain title is sent for translation, and the callback overwrites the text set
        // just above.
        AMSLanguageUtils.downloadLanguageModel(
            Html.fromHtml(blog.title.rendered ?: "", Html.FROM_HTML_MODE_LEGACY).toString()
        ) {
            holder.binding.tvRecentBlogTitle.text = it
        }
        holder.binding.tvRecentBlogTitle.setTextColor(
            AMSThemeColorUtils.defaultPrimaryColor.toArgb()
        )

        // The date shows only when show_publish_date_for_listing is exactly 1. It is formatted
        // with the site's date_format, or with "F j, Y" when that is null.
        if (defaultData?.theme?.app_settings?.post_settings?.show_publish_date_for_listing == 1) {
            holder.binding.tvRecentBlogDate.text = PriceFormatter.formatDate(
                blog.date,
                PriceFormatter.toDatePattern(defaultData?.date_format ?: "F j, Y")
            )
        } else {
            // Clearing to null keeps a recycled card from showing the previous post's date.
            holder.binding.tvRecentBlogDate.text = null
        }


        if (AMSFontUtils.hasDynamicFonts) {
            holder.binding.tvRecentBlogTitle.typeface = AMSFontUtils.currentHeadingTypeface
            holder.binding.tvRecentBlogDate.typeface =
                AMSFontUtils.currentParagraphTypeface
        }

        with(AMSViewUtils) { holder.binding.cvParent.setDebouncedClickListener {
            onBlogSelected(blog)
        } }
    }


}
