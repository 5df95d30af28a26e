/*
 * Composable dropdown item text that shows the given title in the fragment's primary color.
 */
package app.checkout

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
fun RowScope.DropdownItemText(position: Int, title :String, colors: BillingDetailsFragment) =
        Text(
            title, color = colors.primaryColor
        )
