/*
 * Draws the filled down-arrow icon with an empty content description rather than null.
 */
package app.checkout

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.runtime.Composable

@Composable
fun ShippingIconLambda() {
    Icon(
        imageVector = Icons.Filled.KeyboardArrowDown,
        contentDescription = ""
    )
}
