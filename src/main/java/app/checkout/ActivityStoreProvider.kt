/*
 * Resolves, by kind, the host activity's view-model store, default creation extras, or default
 * provider factory for any other kind.
 */
package app.checkout

class ActivityStoreProvider(
    private val fragment: WishListFragment,
    private val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any =
        when (kind) {
            0, 3, 6 -> fragment.requireActivity().viewModelStore
            1, 4, 7 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
}
