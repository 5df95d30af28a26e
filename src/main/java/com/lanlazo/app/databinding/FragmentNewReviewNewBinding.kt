/*
 * Binds the fragment_new_review_new layout, exposing a ComposeView, a reviews RecyclerView and a
 * progress bar found by id during construction.
 */
package com.lanlazo.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.lanlazo.app.R

class FragmentNewReviewNewBinding(private val rootView: View) : ViewBinding {
    val composeView: ComposeView = rootView.findViewById(R.id.composeView)
    val rvReviews: RecyclerView = rootView.findViewById(R.id.rvReviews)
    val progressBar: ProgressBar = rootView.findViewById(R.id.progressBar)

    /**
     * Returns the same view passed to the constructor.
     */
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Inflates detached and adds the root to parent only if attachToParent is true and parent
         * is non-null.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentNewReviewNewBinding =
            FragmentNewReviewNewBinding(inflater.inflate(R.layout.fragment_new_review_new, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
