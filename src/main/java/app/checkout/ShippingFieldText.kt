/*
 * Compose text that shows a string state in the shipping screen's theme colour, using the review
 * screen font at medium weight, as a callable object instead of a top-level function.
 */
package app.checkout

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import com.appmysite.baselibrary.utils.AMSFontUtils

class ShippingFieldText(
    private val screen: ShippingDetailsCompose,
    private val text: MutableState<String>
) {
    /**
     * Reading text.value during composition means any change to the MutableState recomposes this
     * Text with the new string.
     */
    @Composable
    operator fun invoke() {
        // textColor is a getter, so the theme colour is read again at each composition.
        Text(
            text = text.value,
            color = screen.textColor,
            fontFamily = AMSFontUtils.getReviewScreenFont(),
            fontWeight = FontWeight.Medium
        )
    }
}
