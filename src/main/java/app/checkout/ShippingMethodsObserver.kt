/*
 * Reacts to the result of loading shipping methods. A success with methods records them on the
 * fragment, maps each to a list row with a possibly tax-inclusive price, styles the button and
 * builds the shipping list. A null or empty success shows a toast and goes back. A failure or any
 * other state, null included, has a retry message translated for an error handler, with kind 0 or
 * 1.
 */
package app.checkout

import android.view.View
import android.widget.Toast
import com.appmysite.baselibrary.shipping.AMSShippingComposeValue
import com.appmysite.baselibrary.shipping.AMSShippingListComposeValue
import com.appmysite.baselibrary.utils.AMSColorUtils
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import com.appmysite.baselibrary.utils.AMSViewUtils
import com.lanlazo.app.R
import com.lanlazo.app.network.Resource
import com.lanlazo.app.network.models.shipping.ShippingMethodResponse
import java.math.BigDecimal
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import app.ui.callbacks.CallbackDispatcher
import app.common.AppSettings

class ShippingMethodsObserver(
    private val fragment: ShippingMethodsFragment,
    private val priceMode: Ref.ObjectRef<String>,
) : (Resource<*>?) -> Unit {
    override fun invoke(shippingMethodResource: Resource<*>?) {
        // A null resource matches neither typed branch and falls to else.
        when (shippingMethodResource) {
            is Resource.Success -> {
                fragment.binding.shimmerView.visibility = View.GONE

                val shippingMethodList =
                    shippingMethodResource.value as List<ShippingMethodResponse>?
                if (shippingMethodList.isNullOrEmpty()) {
                    val message = fragment.resources.getString(R.string.no_shipping_methods)
                    // Only the toast needs the attached check; the back press below runs either
                    // way.
                    if (fragment.isAdded) {
                        Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT)
                            .show()
                    }
                    // With no method to choose, the screen is left.
                    fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
                } else {
                    // Methods are appended, so a later success adds to the ones already held.
                    fragment.shippingMethods.addAll(shippingMethodList)

                    val shippingListComposeValues = ArrayList<AMSShippingListComposeValue>()
                    for (element in shippingMethodList) {
                        val listValue = AMSShippingListComposeValue()
                        listValue.id = element.id
                        listValue.title = element.title
                        listValue.method_id = element.method_id
                        // "incl" shows prices with tax included.
                        listValue.price =
                            if (priceMode.element == "incl") {
                                // BigDecimal adds the decimal strings exactly. For example, cost
                                // "10.00" plus tax "1.50" gives "11.50". A cost or tax that is not
                                // numeric throws NumberFormatException.
                                BigDecimal(element.cost).add(BigDecimal(element.tax)).toString()
                            } else {
                                element.cost
                            }
                        listValue.currencySymbol =
                            AMSViewUtils.asHtmlString2(AppSettings.defaultData?.currency_symbol)
                        shippingListComposeValues.add(listValue)
                    }

                    val item = AMSShippingComposeValue()

                    val buttonColorModel = AMSColorUtils.buttonBackgroundColor
                    item.buttonColor = AMSThemeColorUtils.getButtonBackColor(buttonColorModel)

                    // The text colour is set only when a custom colour list exists and is
                    // non-empty, and then its first entry is used. Otherwise the item keeps its
                    // own default.
                    AMSColorUtils.buttonCustomTextColor
                        ?.colorList
                        ?.takeIf { it.isNotEmpty() }
                        ?.let { item.textColor = it.first() }

                    val defaultToastText = fragment.resources.getString(R.string.please_try_again_later)
                    // The English fallback goes to downloadLanguageStaticModel, whose result is
                    // delivered to the dispatcher built around item.
                    AMSLanguageUtils.downloadLanguageStaticModel(
                        defaultToastText,
                        CallbackDispatcher(item, 23))

                    fragment.binding.shippingMethodsComposeView.createShippingList(shippingListComposeValues, item)
                }
            }
            is Resource.Failure -> {
                // The failure branch passes kind 0 and the else branch passes kind 1; both use the
                // same fallback text.
                AMSLanguageUtils.downloadLanguageStaticModel(
                    "Please try again later!",
                    ShippingErrorMessageHandler(fragment, 0))
            }
            else -> {
                AMSLanguageUtils.downloadLanguageStaticModel(
                    "Please try again later!",
                    ShippingErrorMessageHandler(fragment, 1))
            }
        }
    }
}
