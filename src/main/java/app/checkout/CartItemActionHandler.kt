/*
 * Reacts to a cart line's remove or quantity change. A removal builds a themed, non-cancelable
 * confirmation dialog whose texts go through AMSLanguageUtils and whose OK button gets a
 * CartItemDeleteListener with the position and product id. A quantity change launches
 * CartQuantityCoroutine and reads any coupon and rewards amounts shown on screen. For a positive
 * quantity it then reloads the cart from ApiData, totals it at old and current prices with
 * BigDecimal, writes the subtotal, cancels shown discounts and has the fragment update its totals.
 */
package app.checkout

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.lifecycleScope
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.AMSViewUtils
import com.lanlazo.app.R
import com.lanlazo.app.network.ApiData
import com.lanlazo.app.network.models.cart.CartProductItem
import kotlinx.coroutines.launch
import app.utils.PriceFormatter
import java.math.BigDecimal

/**
 * Handles cart item actions: asks for confirmation before removing an item, otherwise
 * updates its quantity and recalculates the cart subtotal.
 */
class CartItemActionHandler(private val fragment: CartFragment, private val currencySymbol: String) : Function4<CartProductItem, Boolean, Int, Int, Unit> {
    /**
     * quantity is the line's new quantity. Removal only opens a confirmation dialog. refreshCartView
     * runs at the end of both branches.
     */
    override fun invoke(
        product: CartProductItem,
        isRemove: Boolean,
        position: Int,
        quantity: Int
    ) {
        // Nothing is deleted here; deletion is left to the OK button's listener.
        if (isRemove) {
            val productId = product.id
            val dialogBuilder = AlertDialog.Builder(fragment.requireContext())
            val inflater: LayoutInflater = fragment.layoutInflater
            // Inflated with a null parent because the view is given to the dialog builder, not
            // attached to a layout.
            val dialogView: View = inflater.inflate(R.layout.product_detail_cart_dialog_cmp, null)
            val dialogTitle = dialogView.findViewById<TextView>(R.id.tvAlertTitle)
            val dialogSubTitle = dialogView.findViewById<TextView>(R.id.tvAlertSubTitle)
            val okButton = dialogView.findViewById<Button>(R.id.go_to_cart_button)
            val cancelButton = dialogView.findViewById<Button>(R.id.keep_shopping_button)
            // Title, subtitle and OK take the fragment's text color, cancel takes the primary
            // color and the root takes the background color, so the dialog matches the screen's
            // theme.
            val textColorVal = fragment.textColor.toArgb()
            dialogTitle.setTextColor(textColorVal)
            dialogSubTitle.setTextColor(textColorVal)
            dialogView.setBackgroundColor(fragment.backgroundColor.toArgb())
            val primaryColorVal = fragment.primaryColor.toArgb()
            cancelButton.setTextColor(primaryColorVal)
            okButton.setTextColor(textColorVal)
            // Each resource string is passed to AMSLanguageUtils with a binder for its own view
            // instead of being set on the view here.
            var title = fragment.getString(R.string.product_cart_remove_item_dialog_title)
            AMSLanguageUtils.downloadLanguageStaticModel(title, TextViewBinder(dialogTitle))
            var subTitle = fragment.getString(R.string.ams_remove_item_subtitle)
            AMSLanguageUtils.downloadLanguageStaticModel(
                subTitle,
                TextViewBinder(dialogSubTitle)
            )
            var okText = fragment.getString(R.string.ok)
            AMSLanguageUtils.downloadLanguageStaticModel(okText, ButtonTextSetter(okButton, 0))
            var cancelText = fragment.getString(R.string.cancel)
            AMSLanguageUtils.downloadLanguageStaticModel(cancelText, ButtonTextSetter(cancelButton, 1))
            dialogBuilder.setView(dialogView)
            // A tap outside the dialog or the back key does not close it.
            dialogBuilder.setCancelable(false)
            val alertDialog = dialogBuilder.create()
            alertDialog.show()
            // Listeners are attached after show(); the OK listener gets the position and the
            // productId read before the dialog was built.
            okButton.setOnClickListener(
                CartItemDeleteListener(
                    fragment,
                    position,
                    alertDialog,
                    productId
                )
            )
            cancelButton.setOnClickListener(
                DialogDismissListener(
                    alertDialog,
                    1
                )
            )

        } else {
            // launch returns without waiting for CartQuantityCoroutine to finish, so the steps
            // below do not wait for its result.
            fragment.lifecycleScope.launch {
                CartQuantityCoroutine(
                    owner = fragment,
                    item = product,
                    quantity = quantity
                ).run()
            }
            // Each discount stays 0.0 unless its label has text; every "-" is stripped before
            // parsing, so a shown "-5.00" is parsed as "5.00".
            var couponDiscountAmount = 0.0
            if (fragment.binding.tvCouponDiscountAmount.text.toString().length > 0) {
                val couponDiscountAmountString: String = fragment.binding.tvCouponDiscountAmount.getText()
                    .toString().replace("-", "")
                couponDiscountAmount = PriceFormatter.parseAmount(
                    couponDiscountAmountString,
                    fragment.settingsData,
                    AMSViewUtils.asHtmlString2(fragment.defaultData.currency_symbol)
                )
            }
            var rewardsDiscountAmount = 0.0
            if (fragment.binding.tvRewardsAmount.text.toString().length > 0) {
                val rewardsDiscountAmountString: String = fragment.binding.tvRewardsAmount.getText()
                    .toString().replace("-", "")
                rewardsDiscountAmount = PriceFormatter.parseAmount(
                    rewardsDiscountAmountString,
                    fragment.settingsData,
                    AMSViewUtils.asHtmlString2(fragment.defaultData.currency_symbol)
                )
            }
            // Totals are recalculated only for a positive quantity; zero goes straight to
            // refreshCartView.
            if (quantity > 0) {
                val productPoints: String = fragment.cartProducts.get(position).points
                val products: ArrayList<CartProductItem> = ApiData.getInstance()
                    .getCartProducts(fragment.requireContext())
                // The fragment's list is replaced by the freshly read cart, so the second loop
                // walks the same items as the first.
                fragment.cartProducts = products
                var formattedSubAmount: String
                // First pass, oldPrice times quantity per line: an item at 20.00 with quantity 3
                // gives 60.0.
                val oldPriceList: MutableList<BigDecimal?> = ArrayList(products.size)
                val productIterator = products.iterator()
                while (true) {
                    if (!productIterator.hasNext()) break
                    val product: CartProductItem = productIterator.next()
                    formattedSubAmount = PriceFormatter.parseAmount(
                        product.oldPrice,
                        fragment.settingsData,
                        currencySymbol
                    ).toString()
                    // The Double from parseAmount goes through toString; BigDecimal also accepts
                    // an exponent form such as "1.0E7".
                    val priceBigDecimal = BigDecimal(formattedSubAmount)
                    val quantityBigDecimal: BigDecimal =
                        BigDecimal(product.quantity)
                    val itemTotalBigDecimal = priceBigDecimal.multiply(quantityBigDecimal)
                    oldPriceList.add(itemTotalBigDecimal)
                }
                // Summed from zero, so an empty cart gives 0.
                var oldGrandTotal = BigDecimal.valueOf(0L)
                for (item in oldPriceList) {
                    oldGrandTotal = oldGrandTotal.add(item)
                }
                // Second pass, same steps with the current price: 15.00 times 3 gives 45.0.
                val itemList: MutableList<BigDecimal?> = ArrayList(fragment.cartProducts.size)
                val cartIterator = fragment.cartProducts.iterator()
                while (true) {
                    if (!cartIterator.hasNext()) break
                    val product: CartProductItem = cartIterator.next()
                    formattedSubAmount = PriceFormatter.parseAmount(
                        product.price,
                        fragment.settingsData,
                        currencySymbol
                    ).toString()
                    val priceBigDecimal = BigDecimal(formattedSubAmount)
                    val quantityBigDecimal: BigDecimal =
                        BigDecimal(product.quantity)
                    val itemTotalBigDecimal = priceBigDecimal.multiply(quantityBigDecimal)
                    itemList.add(itemTotalBigDecimal)
                }
                var grandTotal = BigDecimal.valueOf(0L)
                for (item in itemList) {
                    grandTotal = grandTotal.add(item)
                }
                // toPlainString writes no exponent, so 1.0E+7 is passed as "10000000".
                formattedSubAmount = PriceFormatter.formatAmount(
                    oldGrandTotal.toPlainString().toString(),
                    fragment.settingsData,
                    currencySymbol
                )
                val formattedGrandTotal = PriceFormatter.formatAmount(
                    grandTotal.toPlainString().toString(),
                    fragment.settingsData,
                    currencySymbol
                )
                // The current-price total is shown when above zero; otherwise the old-price total
                // is shown.
                if (grandTotal.toDouble() > 0.0) {
                    fragment.binding.tvSubtotalAmount.setText(formattedGrandTotal)
                } else {
                    fragment.binding.tvSubtotalAmount.setText(formattedSubAmount)
                }
                // When a discount was on screen, the coupon list is hidden and performClick runs
                // the click listeners of the coupon and rewards cancel icons as if tapped.
                if (couponDiscountAmount > 0.0 || rewardsDiscountAmount > 0.0) {
                    fragment.binding.rvAppliedCoupons.visibility = View.GONE
                    fragment.binding.ivCouponDiscount.performClick()
                    fragment.binding.ivRewardsCancel.performClick()
                }
                // Both calls, refresh then updateCartTotals, happen only for a positive quantity.
                fragment.viewModel.refreshCart(fragment.requireContext())

                fragment.updateCartTotals()
            }
        }
        // Runs in both branches; on removal it runs right after show(), which does not block,
        // before the user answers.
        fragment.refreshCartView()
    }
}
