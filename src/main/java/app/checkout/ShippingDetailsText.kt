/*
 * Draws a string held in compose state in the shipping screen's text colour, using the review
 * screen font at medium weight. Reading the state at composition keeps the text current.
 */
package app.checkout

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import com.appmysite.baselibrary.utils.AMSFontUtils

@Composable
@Suppress("FunctionNaming")
internal fun ShippingDetailsText(
    shippingDetails: MutableState<String>,
    colors: ShippingDetailsCompose
) {
    // Reading shippingDetails.value here makes this text recompose whenever the state changes.
    Text(
        text = shippingDetails.value,
        color = colors.textColor,
        fontFamily = AMSFontUtils.reviewScreenFont,
        fontWeight = FontWeight.Medium
    )
}
