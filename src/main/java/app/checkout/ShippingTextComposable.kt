/*
 * Composable that shows the string in a mutable state as medium-weight text, using the owner's
 * text color and the review-screen font.
 */
package app.checkout

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import com.appmysite.baselibrary.utils.AMSFontUtils

class ShippingTextComposable(
    private val owner: ShippingDetailsCompose,
    private val state: MutableState<String>,
) {
    @Composable
    operator fun invoke() {
        // Reading the state during composition makes the text recompose whenever its value
        // changes.
        val value = state.value
        Text(
            text = value,
            color = Color(owner.textColor.value),
            fontFamily = AMSFontUtils.getReviewScreenFont(),
            fontWeight = FontWeight.Medium,
        )
    }
}
