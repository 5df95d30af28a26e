/*
 * Draws a filled down-arrow icon with an empty content description, tinted with the shipping
 * screen's text color.
 */
package app.checkout

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.runtime.Composable

class ArrowIconLambda(private val screen: ShippingDetailsCompose) {
    @Composable
    operator fun invoke() {
        Icon(Icons.Filled.KeyboardArrowDown, contentDescription = "", tint = screen.textColor)
    }
}
