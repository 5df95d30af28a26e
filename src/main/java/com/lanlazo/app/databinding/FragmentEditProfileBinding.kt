/*
 * Binds the fragment_edit_profile layout: a ComposeView, two TextInputLayout and EditText pairs, a
 * save button and a progress bar. Unlike the property-initializer bindings, the constructor is
 * private, so inflate is the only way to build one; it inflates, optionally attaches, then
 * resolves every view and passes them in.
 */
package com.lanlazo.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputLayout
import com.lanlazo.app.R

class FragmentEditProfileBinding private constructor(
    private val rootView: View,
    @JvmField val composeView: ComposeView,
    @JvmField val tilFirstName: TextInputLayout,
    @JvmField val etFirstName: EditText,
    @JvmField val tilLastName: TextInputLayout,
    @JvmField val etLastName: EditText,
    @JvmField val btnSave: Button,
    @JvmField val progressBar: ProgressBar,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentEditProfileBinding {
            // attachToRoot is false, so the inflated root itself is returned rather than parent.
            val root = inflater.inflate(R.layout.fragment_edit_profile, parent, false)
            if (attachToParent) parent?.addView(root)
            return FragmentEditProfileBinding(
                root, root.findViewById(R.id.composeView),
                root.findViewById(R.id.tilFirstName), root.findViewById(R.id.etFirstName),
                root.findViewById(R.id.tilLastName), root.findViewById(R.id.etLastName),
                root.findViewById(R.id.btnSave), root.findViewById(R.id.progressBar),
            )
        }
    }
}
