/*
 * Returns one part of the host activity's ViewModel setup on each call: mode 0 gives the store, 1
 * the creation extras, and any other mode the factory.
 */
package app.checkout

class ActivityViewModelSource(
    private val fragment: ShippingDetailsCompose,
    private val mode: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (mode) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
