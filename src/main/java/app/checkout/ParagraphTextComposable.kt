/*
 * Draws the shared text state's current value as medium-weight text, using the billing fragment's
 * secondary color and the app's paragraph font.
 */
package app.checkout

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.appmysite.baselibrary.utils.AMSFontUtils

class ParagraphTextComposable(
    private val owner: BillingDetailsFragment,
    private val textState: MutableState<String>
) {

    @Composable
    operator fun invoke() {

        // Reading textState.value here makes Compose redraw the text whenever the state changes.
        Text(
            text = textState.value,
            color = owner.secondaryColor,
            fontWeight = FontWeight.Medium,
            fontFamily = AMSFontUtils.currentParagraphFont
                ?: FontFamily.Default
        )
    }
}
