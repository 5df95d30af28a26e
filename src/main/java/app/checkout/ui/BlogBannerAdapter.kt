/*
 * Binds each blog entry from a fixed list into a banner row. The featured image is loaded
 * asynchronously with Coil into the row's image view. The decoded title and the formatted date are
 * shown and also passed to AMSLanguageUtils with a TextSetter for the holder. Theme colours and
 * optional dynamic fonts are applied, and a tap on the row hands the bound item to the supplied
 * BlogSelectListener through a ClickDispatcher.
 */
package app.checkout.ui

import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.graphics.toArgb
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.appmysite.baselibrary.utils.AMSFontUtils
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import com.lanlazo.app.databinding.LayoutItemBlogBannerBinding
import com.lanlazo.app.network.models.asyncDashboard.Value
import app.checkout.BlogSelectListener
import app.common.AppSettings
import app.utils.PriceFormatter

class BlogBannerAdapter(
    private val blogs: List<Value>,
    private val onBlogSelected: BlogSelectListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return blogs.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = LayoutItemBlogBannerBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BlogBannerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates BlogBannerViewHolder
        // instances.
        val holder = holder as BlogBannerViewHolder
        val item = blogs[position]
        val binding = holder.binding

        val ivBlog = binding.ivBlog
        val featuredImageSource = item.featuredImageSource
        val loader = Coil.imageLoader(ivBlog.context)
        val builder = ImageRequest.Builder(ivBlog.context)
            .data(featuredImageSource)
            .target(ivBlog)
        builder.placeholder(AMSThemeColorUtils.placeHolderImage)
        builder.listener(BlogImageSizer(holder))
        builder.placeholder(AMSThemeColorUtils.placeHolderImage)
        // enqueue returns at once; the placeholder stays in ivBlog until the image arrives, and
        // BlogImageSizer receives the request events for this holder.
        loader.enqueue(builder.build())

        // Html.fromHtml in legacy mode decodes entities and drops tags, so the label shows plain
        // text. A null rendered title gives an empty label.
        binding.tvBlogTitle.text = Html.fromHtml(item.title.rendered ?: "", Html.FROM_HTML_MODE_LEGACY).toString()
        // The decoded title goes to the language utility together with a TextSetter for this
        // holder using selector 0, while the date below uses selector 1.
        AMSLanguageUtils.downloadLanguageModel(
            Html.fromHtml(item.title.rendered ?: "", Html.FROM_HTML_MODE_LEGACY).toString(),
            TextSetter(holder, 0)
        )

        // Fall back to the WordPress-style date format when none is configured
        val dateFormat = AppSettings.defaultData?.date_format ?: "F j, Y"
        // item.date is formatted with the configured pattern after PriceFormatter.toDatePattern
        // converts it.
        AMSLanguageUtils.downloadLanguageModel(
            PriceFormatter.formatDate(item.date, PriceFormatter.toDatePattern(dateFormat)),
            TextSetter(holder, 1)
        )

        binding.llBlogBannerItem.setBackgroundColor(AMSThemeColorUtils.defaultBackgroundColor.toArgb())
        binding.tvBlogTitle.setTextColor(AMSThemeColorUtils.defaultPrimaryColor.toArgb())
        // Typefaces are only overridden when dynamic fonts are enabled; otherwise the layout's own
        // fonts stay in effect.
        if (AMSFontUtils.hasDynamicFonts) {
            binding.tvBlogTitle.typeface = AMSFontUtils.currentParagraphTypeface
            binding.tvBlogDate.typeface = AMSFontUtils.currentParagraphTypeface
        }
        // The listener is replaced on every bind, so a recycled row always reports the item now
        // bound to it.
        binding.llBlogBannerItem.setOnClickListener(ClickDispatcher(0, onBlogSelected, item))
    }
}
