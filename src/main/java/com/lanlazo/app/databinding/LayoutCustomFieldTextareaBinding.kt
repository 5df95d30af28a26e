/*
 * Binds the layout_custom_field_textarea layout: its root as a LinearLayout plus a label TextView
 * and an EditText found by id.
 */
package com.lanlazo.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lanlazo.app.R
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

class LayoutCustomFieldTextareaBinding(private val rootView: View) : ViewBinding {
    /**
     * Not a lookup: the root itself is cast, so the layout's root must be a LinearLayout or
     * construction throws ClassCastException; llTextAreaParent and getRoot return the same object.
     */
    val llTextAreaParent: LinearLayout = rootView as LinearLayout
    val tvLabel: TextView = rootView.findViewById(R.id.tvLabel)
    val etField: EditText = rootView.findViewById(R.id.etField)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutCustomFieldTextareaBinding =
            LayoutCustomFieldTextareaBinding(inflater.inflate(R.layout.layout_custom_field_textarea, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
