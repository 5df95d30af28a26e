/*
 * Reacts to a bookmark-change notification by reloading the stored bookmark IDs, giving them to
 * the PostComposeFragment's view model and refreshing the post view's adapter with them, with no
 * network call. Each run also logs an error-level line.
 */
package app.checkout

import io.sentry.android.core.SentryLogcatAdapter

class BookmarkResyncHandler(private val fragment: PostComposeFragment) : Function1<Unit, Unit> {
    override fun invoke(value: Unit): Unit {
        SentryLogcatAdapter.e(
            "BookMarkReSync",
            "PostCompose: BookmarkFragment notified bookmark changes - updating UI without API"
        )
        val updatedBookmarks = com.lanlazo.app.network.ApiData.getInstance()
            .getBookmarkData(this.fragment.requireContext())
        val viewModel = this.fragment.viewModel
        viewModel.bookmarkIds = updatedBookmarks
        this.fragment.binding.postView.refreshAdapterData(
            updatedBookmarks
        )
        return Unit
    }
}
