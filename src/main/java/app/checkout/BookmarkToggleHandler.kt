/*
 * Completes a bookmark removal once the user answers. On true, the adapter clears its selection
 * and leaves selection mode, and the selected IDs are removed from the snapshot before it is saved
 * as the bookmark list. On false, the IDs are appended back to the stored bookmark data and the
 * fragment refreshes.
 */
package app.checkout


class BookmarkToggleHandler(
    private val fragment: BookmarksFragment,
    private val selectedIds: ArrayList<Long>,
    private val bookmarkSnapshot: HashMap<Long, Any>
) : Function1<Boolean, Unit> {

    override fun invoke(confirmed: Boolean): Unit {
        if (confirmed) {
            fragment.adapter().clearSelection()
            fragment.adapter().exitSelectionMode()


            for (selectedId in selectedIds) {
                bookmarkSnapshot.remove(selectedId)
            }

            // A new HashMap copy of the snapshot is saved, not the snapshot map itself.
            com.lanlazo.app.network.ApiData.getInstance().saveBookmarkList(
                HashMap(bookmarkSnapshot),
                fragment.requireContext()
            )

        } else {

            val currentBookmarks =
                com.lanlazo.app.network.ApiData.getInstance().getBookmarkData(
                    fragment.requireContext()
                )

            // The IDs are added back unchanged, so the stored list again holds the bookmarks whose
            // removal was declined.
            currentBookmarks.addAll(selectedIds)

            com.lanlazo.app.network.ApiData.getInstance().setBookmarkData(fragment.requireContext(), currentBookmarks)
            fragment.onRefreshButtonClick()

        }
        return Unit
    }
}
