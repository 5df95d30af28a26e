/*
 * Renders the billing value held in valueState as medium-weight text in the screen's text colour,
 * using the default family when no paragraph font is set.
 */
package app.checkout

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.appmysite.baselibrary.utils.AMSFontUtils

@Composable
fun BillingDetailsTextComposable(
    screen: BillingDetailsFragment,
    valueState: MutableState<String?>,
) {
    Text(
        text = valueState.value!!,
        color = screen.textColor,
        fontWeight = FontWeight.Medium,
        fontFamily = AMSFontUtils.currentParagraphFont ?: FontFamily.Default
    )
}
