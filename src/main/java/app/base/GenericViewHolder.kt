/*
 * A plain holder for any row view; it adds nothing to RecyclerView.ViewHolder beyond keeping
 * itemView.
 */
package app.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GenericViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
