package app.checkout


class BookmarkToggleHandler(
    private val fragment: DetailsFragment,
    private val selectedIds: ArrayList<Long>,
    private val wishlistSnapshot: HashMap<Long, Any>
) : Function1<Boolean, Unit> {

    override fun invoke(bookmarkedState: Boolean): Unit {
        // True removes the selected ids and persists the remaining snapshot. False adds the ids
        // back to the stored list and refreshes the screen.
        if (bookmarkedState) {
            fragment.adapter().clearSelection()
            fragment.adapter().exitSelectionMode()


            for (selectedId in selectedIds) {
                wishlistSnapshot.remove(selectedId)
            }

            // A copy is saved, so later edits to the snapshot do not change what was stored.
            com.lanlazo.app.network.ApiData.getInstance().saveBookmarkList(
                HashMap(wishlistSnapshot),
                fragment.requireContext()
            )

        } else {

            val currentWishlist =
                com.lanlazo.app.network.ApiData.getInstance().getBookmarkData(
                    fragment.requireContext()
                )

            currentWishlist.addAll(selectedIds)

            com.lanlazo.app.network.ApiData.getInstance().setBookmarkData(fragment.requireContext(), currentWishlist)
            fragment.onRefreshButtonClick()

        }
        return Unit
    }
}
