/*
 * A composable callable that draws the state's text in the screen's secondary colour at medium
 * weight, with the current paragraph font or the default family; reading text.value makes it
 * redraw when the state changes.
 */
package app.checkout

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.appmysite.baselibrary.utils.AMSFontUtils

class BillingSecondaryText(
    private val screen: BillingDetailsFragment,
    private val text: MutableState<String>
) {
    @Composable
    operator fun invoke() {
        Text(
            text = text.value,
            color = screen.secondaryColor,
            fontFamily = AMSFontUtils.getCurrentParagraphFont() ?: FontFamily.Default,
            fontWeight = FontWeight.Medium
        )
    }
}
