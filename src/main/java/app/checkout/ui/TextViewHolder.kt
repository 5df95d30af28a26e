package app.checkout.ui

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A list row that is one text. */
class TextViewHolder(val binding: TextView) : RecyclerView.ViewHolder(binding)
