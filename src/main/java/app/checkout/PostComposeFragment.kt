/*
 * Lists posts, either of one category or all of them, with bookmark marks. On view creation it
 * sets the title, reads the stored bookmark ids into the view model and marks them, wires taps to
 * the post page and bookmark taps to ComposeCallbacks, then collects the paged posts into the list
 * view. When the screen becomes visible again, BookmarkResyncHandler brings the marks up to date.
 * onBookmarkClicked sends a changed bookmark to the server once canProceed allows it.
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
import com.lanlazo.app.R
import com.lanlazo.app.databinding.FragmentPostComposeListBinding
import com.lanlazo.app.network.ApiData
import com.lanlazo.app.network.ApiInterface
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import repository.PostListRepository
import viewmodel.PostListViewModel

/**
 * The posts of a category ("category_id", "category_name"; all posts without them), page by page,
 * each marked while bookmarked. A tapped post opens its page; its mark bookmarks it or takes the
 * bookmark off (ComposeCallbacks kind 9).
 */
class PostComposeFragment : BaseFragment<PostListViewModel, FragmentPostComposeListBinding, PostListRepository>() {

    override fun provideApplication(): Application = requireActivity().application

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPostComposeListBinding =
        FragmentPostComposeListBinding.inflate(inflater, container, false)

    override fun createRepository(): PostListRepository =
        PostListRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModelClass(): Class<PostListViewModel> = PostListViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a "category_name" argument, the title falls back to the recent posts heading.
        binding.tvPostsTitle.text = arguments?.getString("category_name") ?: getString(R.string.recent_posts)
        binding.tvBookmarks.setOnClickListener { navigateTo(BookmarksFragment()) }
        // The ids are stored on the view model before refreshAdapterData so that the first items
        // drawn already show their marks.
        viewModel.bookmarkIds = ApiData.getInstance().getBookmarkData(requireContext())
        binding.postView.refreshAdapterData(viewModel.bookmarkIds)
        binding.postView.onItemClick = { post ->
            navigateTo(PostDetailFragment().apply { arguments = bundleOf("post_id" to post.itemId) })
        }
        binding.postView.onBookmarkClick = ComposeCallbacks(this, 9)
        viewLifecycleOwner.lifecycleScope.launch {
            // A null category id asks for all posts. collectLatest drops the handling of an older
            // PagingData when a newer one arrives.
            viewModel.posts(arguments?.getString("category_id")).collectLatest { binding.postView.updateListView(it) }
        }
    }

    /** Back from a screen opened over this one (the bookmarks may have changed there). */
    override fun onVisibleAgain() {
        super.onVisibleAgain()
        // The handler is built anew and invoked with Unit each time the screen returns.
        BookmarkResyncHandler(this)(Unit)
    }

    /** Saves the changed bookmarks on the server for a logged-in user; asks a guest to log in. */
    fun onBookmarkClicked(postId: String, bookmarked: Boolean, source: Int) {
        // The post id must be numeric; a non-numeric id throws NumberFormatException in toLong. A
        // single id is sent, together with its new bookmarked state.
        if (canProceed(requireContext(), this)) syncBookmarks(this, listOf(postId.toLong()), bookmarked)
    }
}
