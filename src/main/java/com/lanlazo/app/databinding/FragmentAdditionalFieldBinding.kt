/*
 * Binds the additional-field screen layout: each view is found by id on the given root once. A
 * missing id or a mismatched type fails when the binding is built, not later.
 */
package com.lanlazo.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lanlazo.app.R
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.widget.NestedScrollView
import com.appmysite.baselibrary.button.AMSButtonComposeView
import com.appmysite.baselibrary.titlebar.AMSTitleBar

class FragmentAdditionalFieldBinding(private val rootView: View) : ViewBinding {
    val amsTitleBar: AMSTitleBar = rootView.findViewById(R.id.amsTitleBar)
    val clParent: FrameLayout = rootView.findViewById(R.id.clParent)
    val llContainer: LinearLayout = rootView.findViewById(R.id.llContainer)
    /**
     * The included text-area layout is found by its include id and wrapped in its own binding, so
     * its inner views are reached through that object.
     */
    val layoutCustomFieldTextArea = LayoutCustomFieldTextareaBinding(rootView.findViewById(R.id.layoutCustomFieldTextArea))
    val nestedScrollView: NestedScrollView = rootView.findViewById(R.id.nestedScrollView)
    val amsButton: AMSButtonComposeView = rootView.findViewById(R.id.amsButton)
    val ivNoInternet: ImageView = rootView.findViewById(R.id.ivNoInternet)
    val progressBar: ProgressBar = rootView.findViewById(R.id.progressBar)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentAdditionalFieldBinding =
            FragmentAdditionalFieldBinding(inflater.inflate(R.layout.fragment_additional_field, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
