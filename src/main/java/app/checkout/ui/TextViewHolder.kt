package app.checkout.ui

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A list row that is one text. */
class TextViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)
