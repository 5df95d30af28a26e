package app.checkout

import app.models.UnitValue

class BookmarkToggleHandler(
    private val fragment: BookmarksFragment,
    private val selectedIds: ArrayList<Long>,
    private val wishlistSnapshot: HashMap<Long, Any>
) : Function1<Boolean, UnitValue> {

    override fun invoke(bookmarkedState: Boolean): UnitValue {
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
        return UnitValue.INSTANCE
    }
}
