/*
 * Composable that shows the string held in a mutable state as medium-weight text in the billing
 * fragment's secondary color.
 */
package app.checkout

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.appmysite.baselibrary.utils.AMSFontUtils

class BillingTextComposable(
    private val owner: BillingDetailsFragment,
    private val state: MutableState<String>,
) {
    @Composable
    operator fun invoke() {
        // Reading state.value during composition makes the text recompose whenever the state
        // changes.
        val value = state.value
        // Uses the default font family when no paragraph font is returned.
        val family = AMSFontUtils.getCurrentParagraphFont() ?: FontFamily.Default
        Text(
            text = value,
            color = Color(owner.secondaryColor.value),
            fontFamily = family,
            fontWeight = FontWeight.Medium,
        )
    }
}
