/*
 * The stored bookmark ids drive everything: each refresh copies them into the view model, shows
 * them in the page view and restarts a single paged collection of their posts. Removing a
 * selection edits storage and the server first, then redraws, and the Undo message decides through
 * BookmarkToggleHandler whether the removal stands.
 */
package app.checkout

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.base.BaseFragment
import app.callbacks.ComposeCallbacks
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.lanlazo.app.R
import com.lanlazo.app.databinding.FragmentBookmarkBinding
import com.lanlazo.app.network.ApiData
import com.lanlazo.app.network.ApiInterface
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import repository.DetailsRepository
import viewmodel.DetailsViewModel

/**
 * The bookmarked posts. A tapped post opens its page; its mark takes the bookmark off
 * (ComposeCallbacks kind 5). Selected posts are removed at once, with an Undo until the message
 * goes (BookmarkToggleHandler).
 */
class BookmarksFragment : BaseFragment<DetailsViewModel, FragmentBookmarkBinding, DetailsRepository>() {

    /**
     * Holds the running collection so a refresh cancels it before starting the next; only one runs
     * at a time.
     */
    private var loading: Job? = null

    override fun provideApplication(): Application = requireActivity().application

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentBookmarkBinding =
        FragmentBookmarkBinding.inflate(inflater, container, false)

    override fun createRepository(): DetailsRepository =
        DetailsRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModelClass(): Class<DetailsViewModel> = DetailsViewModel::class.java

    /** The list, which holds the selection. */
    fun adapter() = binding.amsPageView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.amsPageView.onItemClick = { post ->
            navigateTo(PostDetailFragment().apply { arguments = bundleOf("post_id" to post.itemId) })
        }
        binding.amsPageView.onBookmarkClick = ComposeCallbacks(this, 5)
        // Selection must be on for removeSelected to find any ids.
        binding.amsPageView.selectionEnabled = true
        binding.tvRemove.setOnClickListener { removeSelected() }
        onRefreshButtonClick()
    }

    /** Shows the stored bookmarks again. */
    fun onRefreshButtonClick() {
        viewModel.bookmarkIds = ApiData.getInstance().getBookmarkData(requireContext())
        binding.amsPageView.refreshAdapterData(viewModel.bookmarkIds)
        loading?.cancel()
        loading = viewLifecycleOwner.lifecycleScope.launch {
            // Runs in the view's lifecycle scope, so it also stops when the view is destroyed.
            viewModel.bookmarkedPosts(viewModel.bookmarkIds).collect(PagingCollector(this@BookmarksFragment, PagingCollector.KIND_BOOKMARKS))
        }
    }

    /** Saves the changed bookmarks on the server for a logged-in user, and shows what is left. */
    fun onBookmarkClicked(postId: String, bookmarked: Boolean, source: Int) {
        // Only the server sync depends on canProceed; the list refresh runs either way.
        if (canProceed(requireContext(), this)) syncBookmarks(this, listOf(postId.toLong()), bookmarked)
        onRefreshButtonClick()
    }

    private fun removeSelected() {
        // The selected ids are strings turned into Longs; a non-numeric id would throw here.
        val selected = ArrayList(adapter().selectedIds.map { it.toLong() })
        // With nothing selected, nothing changes and no message shows.
        if (selected.isEmpty()) return
        val stored = ApiData.getInstance().getBookmarkData(requireContext())
        // Taken before the removal, with each stored id mapped to itself, and handed to the
        // handler.
        val snapshot = HashMap<Long, Any>(stored.associateWith { it })
        // Storage, then the server, then the list, so the redraw reads the already-edited storage.
        stored.removeAll(selected)
        ApiData.getInstance().setBookmarkData(requireContext(), stored)
        syncBookmarks(this, selected, false)
        onRefreshButtonClick()
        val handler = BookmarkToggleHandler(this, selected, snapshot)
        Snackbar.make(binding.root, R.string.bookmarks_removed, Snackbar.LENGTH_LONG)
            .setAction(R.string.undo) {
                // Undo calls the handler with false and bookmarks the posts on the server again.
                handler(false)
                syncBookmarks(this, selected, true)
            }
            .addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
                override fun onDismissed(bar: Snackbar, event: Int) {
                    // Tapping Undo dismisses with DISMISS_EVENT_ACTION, so handler(true) runs only
                    // on a timeout, a swipe or a replacement.
                    if (event != DISMISS_EVENT_ACTION) handler(true)
                }
            })
            .show()
    }
}
