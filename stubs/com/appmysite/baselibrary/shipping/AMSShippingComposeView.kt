// Stand-in for the base UI library com.appmysite.baselibrary, which cannot be had here.
package com.appmysite.baselibrary.shipping

import android.content.Context
import android.util.AttributeSet
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.appmysite.baselibrary.composeview.AmsComposeView
import com.appmysite.baselibrary.utils.AMSFontUtils
import com.appmysite.baselibrary.utils.AMSThemeColorUtils

/**
 * The shipping methods (title and price) to choose one from. Continue hands the chosen method to
 * onShippingSelected, or shows the value's message when none is chosen.
 */
class AMSShippingComposeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AmsComposeView(context, attrs) {

    private var methods by mutableStateOf<List<AMSShippingListComposeValue>>(emptyList())
    private var style by mutableStateOf(AMSShippingComposeValue())
    private var chosen by mutableStateOf<AMSShippingListComposeValue?>(null)

    var onShippingSelected: ((AMSShippingListComposeValue) -> Unit)? = null

    fun createShippingList(list: ArrayList<AMSShippingListComposeValue>, value: AMSShippingComposeValue) {
        methods = list.toList()
        style = value
        chosen = null
    }

    @Composable
    override fun ViewContent() {
        Column(Modifier.fillMaxWidth().padding(16.dp)) {
            for (method in methods) {
                Row(Modifier.fillMaxWidth().clickable { chosen = method }, verticalAlignment = Alignment.CenterVertically) {
                    RadioButton(selected = chosen === method, onClick = { chosen = method })
                    Text(
                        "${method.title.orEmpty()}  ${method.currencySymbol.orEmpty()}${method.price.orEmpty()}",
                        color = AMSThemeColorUtils.defaultPrimaryColor, fontFamily = AMSFontUtils.currentParagraphFont,
                    )
                }
            }
            Button(
                onClick = {
                    val method = chosen
                    if (method != null) onShippingSelected?.invoke(method)
                    else Toast.makeText(context, style.text, Toast.LENGTH_SHORT).show()
                },
                modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = style.buttonColor),
            ) { Text("Continue", color = style.textColor) }
        }
    }
}
