/*
 * Builds the dropdown's items, one per string in options, each on the billing screen's menu
 * background. Reading options.value during composition rebuilds the list whenever that state
 * changes.
 */
package app.checkout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

class BillingMenuLambda(private val options: MutableState<List<String>>, private val screen: BillingDetailsFragment, private val selectedItem: MutableState<String>, private val expanded: MutableState<Boolean>) {
    @Composable
    operator fun ColumnScope.invoke() {
        options.value.forEach { item ->
            DropdownMenuItem(
                onClick = remember(item) { DropdownItemClick(selectedItem, item, expanded, 0) },
                modifier = Modifier.background(screen.menuBackgroundColor),
                content = { DropdownItemText(0, item, screen) })
        }
    }
}
