/*
 * Composable callable that draws the MutableState string as medium-weight Text in the fragment's
 * secondary color, with the paragraph font from AMSFontUtils or FontFamily.Default when that
 * returns null.
 */
package app.checkout

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

import com.appmysite.baselibrary.utils.AMSFontUtils

class BillingDetailsTextLambda(private val fragment: BillingDetailsFragment, private val text: MutableState<String?>) {
    @Composable
    public operator fun invoke() {
        // The !! means a null state value throws when this runs.
        Text(text = text.value!!, color = fragment.secondaryColor, fontWeight = FontWeight.Medium, fontFamily = AMSFontUtils.getCurrentParagraphFont() ?: FontFamily.Default)
    }
}
