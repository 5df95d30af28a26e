package app.checkout

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.appmysite.baselibrary.utils.AMSFontUtils

/** Shows the current text of [textState] in the paragraph font, or the default font when none is set. */
class BillingTextContent(private val screen: BillingDetailsFragment, private val textState: MutableState<String?>) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // textState must hold non-null text when composed, or `!!` throws. The font falls back to
        // FontFamily.Default when no paragraph font is set.
        Text(
            text = textState.value!!,
            color = screen.secondaryColor,
            fontWeight = FontWeight.Medium,
            fontFamily = AMSFontUtils.currentParagraphFont ?: FontFamily.Default
        )
    }
}
