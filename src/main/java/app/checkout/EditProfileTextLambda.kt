/*
 * Shows the text state in medium weight with the fragment's text colour, using the review screen
 * font when no paragraph font is set.
 */
package app.checkout

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import com.appmysite.baselibrary.utils.AMSFontUtils

@Composable
fun EditProfileTextLambda(styles: EditProfileFragment, textState: MutableState<String?>) {
    // textState.value must be non-null while composing, or the !! throws.
    Text(
        text = textState.value!!,
        color = styles.textColor,
        fontFamily = AMSFontUtils.currentParagraphFont ?: AMSFontUtils.reviewScreenFont,
        fontWeight = FontWeight.Medium
    )
}
