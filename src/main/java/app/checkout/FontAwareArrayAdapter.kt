/*
 * An array adapter that sets the app's dynamic paragraph typeface on each row's tv_code text. The
 * layout's own font stays when dynamic fonts are off or no paragraph typeface is set.
 */
package app.checkout

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.appmysite.baselibrary.utils.AMSFontUtils
import com.lanlazo.app.R

class FontAwareArrayAdapter: ArrayAdapter<Any?> {
    constructor(
        context: Context,
        resource: Int,
        objects: List<Any?>
    ) : super(context, resource, objects)
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val itemView = super.getView(position, convertView, parent)
        // The row layout given as resource must contain tv_code, or the typeface assignment fails
        // on a null view.
        val textView = itemView.findViewById<TextView>(R.id.tv_code)
        if (AMSFontUtils.getHasDynamicFonts() && AMSFontUtils.getCurrentParagraphTypeface() != null) {
            textView.typeface = AMSFontUtils.getCurrentParagraphTypeface()
        }
        return itemView
    }
}
