/*
 * Supplies the host activity's ViewModelStore for id 0, its default creation extras for id 1, or
 * its default factory for any other id; requireActivity throws when the fragment is not attached.
 */
package app.checkout

import androidx.fragment.app.Fragment

internal class ActivityStoreSupplier(
    val fragment: Fragment,
    val id: Int
) : () -> Any {
    override fun invoke(): Any =
        when (id) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
}
