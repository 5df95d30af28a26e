/*
 * Returns one of the hosting activity's view-model objects, chosen by kind: the store for 0, 3 or
 * 6, the creation extras for 1, 4 or 7, and the provider factory for any other value.
 */
package app.checkout

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityOwnerAccessor(private val kind: Int, private val fragment: ProductListFragment) {
    operator fun invoke(): Any {
        return when (kind) {
            0, 3, 6 -> fragment.requireActivity().viewModelStore
            1, 4, 7 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
