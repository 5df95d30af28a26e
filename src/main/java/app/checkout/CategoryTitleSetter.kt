/*
 * Sets the category page list's title heading to the given text; both kind branches make the same
 * call.
 */
package app.checkout

class CategoryTitleSetter(
    private val fragment: CategoryFragment,
    private val kind: Int,
) : (String) -> Unit {
    override fun invoke(text: String) {
        when (kind) {
            0 -> fragment.binding.amsPageListView.setTitleHeading(text)
            else -> fragment.binding.amsPageListView.setTitleHeading(text)
        }
    }
}
