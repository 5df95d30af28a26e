/*
 * Binds the change-password layout: three password fields, each with its text-input wrapper, a
 * save button and a progress bar. All are looked up in inflate and passed to a private
 * constructor.
 */
package com.lanlazo.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputLayout
import com.lanlazo.app.R

class FragmentChangePasswordBinding private constructor(
    private val rootView: View,
    @JvmField val tilOldPassword: TextInputLayout,
    @JvmField val etOldPassword: EditText,
    @JvmField val tilNewPassword: TextInputLayout,
    @JvmField val etNewPassword: EditText,
    @JvmField val tilConfirmPassword: TextInputLayout,
    @JvmField val etConfirmPassword: EditText,
    @JvmField val btnSave: Button,
    @JvmField val progressBar: ProgressBar,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentChangePasswordBinding {
            val root = inflater.inflate(R.layout.fragment_change_password, parent, false)
            if (attachToParent) parent?.addView(root)
            // Arguments are positional and several share a type, so each lookup must stay in the
            // constructor's order. Swapping two EditText ids would still compile and bind the
            // wrong field.
            return FragmentChangePasswordBinding(
                root,
                root.findViewById(R.id.tilOldPassword), root.findViewById(R.id.etOldPassword),
                root.findViewById(R.id.tilNewPassword), root.findViewById(R.id.etNewPassword),
                root.findViewById(R.id.tilConfirmPassword), root.findViewById(R.id.etConfirmPassword),
                root.findViewById(R.id.btnSave), root.findViewById(R.id.progressBar),
            )
        }
    }
}
