/*
 * Adapts a list of arbitrary items to a RecyclerView, inflating the same layout for every row.
 * Each bind hands the row's position, item, the whole list and the row view to the onBind
 * callback. updateItems swaps in a new list and redraws every row.
 */
package app.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

class GenericListAdapter(@LayoutRes private val layoutRes: Int,
                         var items: List<Any?>,
                         private val disableRecycling:Boolean,
                         private val onBind: (position: Int, item: Any?, items:List<Any?>, view: View) -> Unit) :
        RecyclerView.Adapter<GenericViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        return GenericViewHolder(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false))
    }

    override fun getItemCount(): Int = items.size

    // with a update listener so we can detect when the item is bound, the items in-case you need a lookup
    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        if (disableRecycling) {
            // Nothing here sets this back to true, so these holders are never returned to the
            // recycling pool.
            holder.setIsRecyclable(false)
        }

        onBind(position, items[position], items, holder.itemView)
    }

    fun updateItems(newList: List<Any?>) {
        items = newList
        notifyDataSetChanged()
    }
}
