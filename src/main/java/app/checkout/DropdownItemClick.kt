/*
 * Compose click callback for one dropdown entry. Writing both states triggers recomposition, so
 * the entry shows as chosen and the menu hides.
 */
package app.checkout

import androidx.compose.runtime.MutableState

/** A dropdown option was picked: it becomes the field's value and the menu closes. */
class DropdownItemClick(
    private val selectedItem: MutableState<String>,
    private val item: String,
    private val expanded: MutableState<Boolean>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        selectedItem.value = item
        expanded.value = false
    }
}
