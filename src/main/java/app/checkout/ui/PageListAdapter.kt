/*
 * Lists pages in rows built with LayoutItemPageBinding, showing each page title as plain text in
 * the default primary color and the paragraph font when dynamic fonts are on. The title is also
 * passed to AMSLanguageUtils with a CallbackDispatcher that may rewrite it. A tap on the row goes
 * through ClickDispatcher with onPageSelected and the page object.
 */
package app.checkout.ui

import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.graphics.toArgb
import androidx.recyclerview.widget.RecyclerView
import app.checkout.PageSelectionListener
import app.ui.callbacks.CallbackDispatcher
import com.appmysite.baselibrary.utils.AMSFontUtils
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import com.lanlazo.app.databinding.LayoutItemPageBinding
import com.lanlazo.app.network.models.asyncDashboard.Value

class PageListAdapter(
    val pages: List<Value>,
    val onPageSelected: PageSelectionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = pages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = LayoutItemPageBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only returns PageViewHolder, so the cast holds for every bound
        // holder.
        val h = holder as PageViewHolder
        val item = pages[position]

        // A null rendered title becomes empty; fromHtml plus toString drops tags and decodes
        // entities, so "Terms &amp; Conditions" shows as "Terms & Conditions".
        h.binding.tvPageName.text = Html.fromHtml(item.title.rendered ?: "", Html.FROM_HTML_MODE_LEGACY).toString()
        // The same plain text is computed again and passed with the holder and 7, so any rewrite
        // replaces the title set above.
        AMSLanguageUtils.downloadLanguageModel(
            Html.fromHtml(item.title.rendered ?: "", Html.FROM_HTML_MODE_LEGACY).toString(),
            CallbackDispatcher(h, 7)
        )
        h.binding.tvPageName.setTextColor(AMSThemeColorUtils.defaultPrimaryColor.toArgb())
        if (AMSFontUtils.hasDynamicFonts) {
            h.binding.tvPageName.typeface = AMSFontUtils.currentParagraphTypeface
        }

        h.binding.viewSeperator.setBackgroundColor(AMSThemeColorUtils.homeSepartor.toArgb())
        h.binding.llPageParent.setBackgroundColor(AMSThemeColorUtils.homeBlockColor.toArgb())
        // The listener captures the page object itself, not the position.
        h.binding.llPageParent.setOnClickListener(ClickDispatcher(1, onPageSelected, item))
    }
}
