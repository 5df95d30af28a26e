/*
 * Draws the string held in state using the review-screen font, the screen's text color and medium
 * weight.
 */
package app.checkout

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import com.appmysite.baselibrary.utils.AMSFontUtils

internal class StyledTextLambda(
    val screen: ShippingDetailsCompose,
    val state: MutableState<String?>
) {
    @Composable
    operator fun invoke() {
        // state.value must be non-null whenever this composes, or the !! throws.
        Text(
            text = state.value!!,
            fontFamily = AMSFontUtils.getReviewScreenFont(),
            color = screen.textColor,
            fontWeight = FontWeight.Medium
        )
    }
}
