/*
 * Shows the current value of a string state in the shipping screen's text color, using the
 * review-screen font at medium weight, and recomposes when the state changes.
 */
package app.checkout

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import com.appmysite.baselibrary.utils.AMSFontUtils

class ShippingTextLambda(private val colors: ShippingDetailsCompose, private val text: MutableState<String>) {
    @Composable
    operator fun invoke() {
        Text(
            text = text.value,
            color = colors.textColor,
            fontFamily = AMSFontUtils.getReviewScreenFont(),
            fontWeight = FontWeight.Medium
        )
    }
}
