/*
 * Compose content that draws the state's text in medium weight with the screen's text color and
 * AMSFontUtils.reviewScreenFont.
 */
package app.checkout

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import com.appmysite.baselibrary.utils.AMSFontUtils

/** Shows the current text of [textState] in the review-screen font. */
class ShippingTextContent(private val screen: ShippingDetailsCompose, private val textState: MutableState<String?>) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // The !! makes the text required: a null in textState throws during composition.
        Text(
            text = textState.value!!,
            color = screen.textColor,
            fontWeight = FontWeight.Medium,
            fontFamily = AMSFontUtils.reviewScreenFont
        )
    }
}
