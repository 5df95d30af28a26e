/*
 * Adapts one object to the billing, Play Services task, activity-result and swipe-refresh listener
 * interfaces, so a single class can be registered wherever any of these callbacks is needed. Each
 * instance pairs an untyped target with an integer type, and every callback casts the target to
 * the class that its branch expects before forwarding to it. A mismatched target and type
 * therefore fails with a ClassCastException only when the callback fires, not at construction.
 * Purchase updates and task failures ignore the type, refresh and activity results branch on it,
 * and task success separates only type 2 from the rest. The companion's showMessage is a
 * standalone helper for the default-data screen.
 */
package app.dispatch

import com.lanlazo.app.ui.activities.AnimationActivity
import android.app.Activity
import android.view.View
import app.callbacks.ActivityCallbackLambda
import app.checkout.HomeFragment
import app.checkout.DefaultDataFragment
import app.checkout.PagedListFragment
import app.checkout.PostDetailFragment
import app.checkout.ProductDetailsFragment
import app.checkout.TaskSuccessHandler
import app.glue.MultiCallback
import app.utils.PriceFormatter
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.appmysite.baselibrary.utils.CommonUtils
import com.lanlazo.app.BaseApplication
import com.lanlazo.app.interfaces.PurchaseCallback
import com.lanlazo.app.network.ApiData
import com.lanlazo.app.network.models.asyncDashboard.Value
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import io.sentry.android.core.SentryLogcatAdapter

/**
 * Routes the callbacks of the listener interfaces it implements: [type] selects
 * the handler and [target] is the object that handler works on.
 */
class CallbackDispatcher(val target: Any, val type: Int) :
    PurchasesUpdatedListener,
    OnSuccessListener<Any?>,
    OnFailureListener,
    ActivityResultCallback<Any?>,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * The value arrives as Any? to fit the generic callback, and the cast on the next line throws
     * if anything other than an ActivityResult is delivered. Type 4 hands the result to the
     * post-detail web view's file picker, and every other type treats the target as the
     * default-data screen.
     */
    override fun onActivityResult(value: Any?) {
        val result = value as ActivityResult
        when (type) {
            4 -> {
                val fragment = target as PostDetailFragment
                val data = result.data
                val resultCode = result.resultCode
                CommonUtils.showLogsError("[FilePicker] ActivityResult received: resultCode=$resultCode, data=$data")
                val amsWebView = fragment.amsWebView
                val webViewMain = amsWebView.webViewMain
                // With no web view present, the picker result is not passed anywhere and the web
                // view gets no answer.
                if (webViewMain != null) {
                    webViewMain.handleFilePickerResult(resultCode, data)
                }
            }
            else -> {
                val fragment = target as DefaultDataFragment
                // Any code other than RESULT_OK, for example RESULT_CANCELED when the user backs
                // out, finishes the whole host activity rather than only the fragment.
                if (result.resultCode != Activity.RESULT_OK) {
                    val requireActivity = fragment.requireActivity()
                    requireActivity.finish()
                } else if (result.resultCode == Activity.RESULT_OK) {
                    // pendingValue is read when the result arrives, so whatever the fragment
                    // stored before launching is what proceed receives.
                    fragment.proceed(fragment.pendingValue)
                }
            }
        }
    }

    /**
     * The type is ignored here. Every failure is logged under the model-download tag and the
     * lambda receives false, so the same lambda type receives false on failure and the raw task
     * result from onSuccess type 2.
     */
    override fun onFailure(e: Exception) {
        val callback = target as ActivityCallbackLambda
        val message = e.message
        SentryLogcatAdapter.e("MLKitDownload", "Model download failed: $message")
        callback.invoke(false)
    }

    /**
     * The purchase listener is reached through the application's reference, and get() may yield
     * null, in which case that notification is skipped. Response codes follow the billing library:
     * 0 is OK, 1 is user cancellation and 3 is billing unavailable. Any other code counts as a
     * failure and is also logged with its debug message.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        val app = target as BaseApplication
        val code = billingResult.responseCode
        when (code) {
            // An OK result with a null list does nothing. For two purchases where one is already
            // acknowledged, onPurchased fires twice and only one acknowledge request is sent.
            0 -> if (purchases != null) {
                val iter2 = purchases.iterator()
                while (iter2.hasNext()) {
                    val purchase = iter2.next()
                    val callbackRef = app.purchaseCallback
                    if (callbackRef != null) {
                        val callback = callbackRef.get() as PurchaseCallback?
                        callback?.onPurchased(purchase)
                    }
                    // The listener is notified before acknowledgement is requested, so it sees the
                    // purchase while it may still be unacknowledged.
                    if (!purchase.isAcknowledged) {
                        val purchaseToken = purchase.purchaseToken
                        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()
                        val client = app.getBillingClient()
                        // The acknowledge response goes to a MultiCallback built with 0.
                        // acknowledgePurchase returns without waiting, so the outcome is not known
                        // when this loop continues.
                        val acknowledgePurchaseResponseListener = MultiCallback(0)
                        client.acknowledgePurchase(params, acknowledgePurchaseResponseListener)
                    }
                }
            }
            // User cancellation reaches the same onPurchaseFailed as a generic error, but it is
            // not logged.
            1 -> {
                val callbackRef = app.purchaseCallback
                if (callbackRef != null) {
                    val callback = callbackRef.get() as PurchaseCallback?
                    callback?.onPurchaseFailed()
                }
            }
            3 -> {
                val callbackRef = app.purchaseCallback
                if (callbackRef != null) {
                    val callback = callbackRef.get() as PurchaseCallback?
                    callback?.onBillingUnavailable()
                }
            }
            else -> {
                // Unlisted codes notify the listener and also write the billing debug message to
                // the error log.
                val callbackRef = app.purchaseCallback
                if (callbackRef != null) {
                    val callback = callbackRef.get() as PurchaseCallback?
                    callback?.onPurchaseFailed()
                }
                val message = billingResult.debugMessage
                SentryLogcatAdapter.e("PurchasesUpdatedListener", "Error: $message")
            }
        }
    }

    /**
     * The type selects the screen: 8 is product details, 6 is home, 7 is the paged list and 5 is
     * default data. Any other type ignores the pull.
     */
    override fun onRefresh() {
        when (type) {
            8 -> {
                val fragment = target as ProductDetailsFragment
                val pullRefresh = fragment.binding.swipeRefresh
                // The spinner is cleared at once, before the network check, so it stops even when
                // nothing reloads.
                pullRefresh.setRefreshing(false)
                val requireContext = fragment.requireContext()
                if (fragment.checkNetwork(requireContext, fragment)) {
                    // The product comes from one of three sources. The arguments are used when
                    // loadFromArguments is set, otherwise the shared selected product if it is
                    // initialized, otherwise the arguments again as a fallback.
                    if (fragment.loadFromArguments) {
                        val args = fragment.arguments
                        if (args != null) {
                            // A missing product_id reads as 0. This path, and the fallback below,
                            // always hides the related-products views.
                            val productId = args.getLong("product_id", 0L)
                            fragment.resetProductViews()
                            if (fragment.extrasEnabled) {
                                fragment.loadExtras(productId)
                            }
                            fragment.loadProduct(productId)
                            fragment.binding.productsView.setVisibility(View.GONE)
                            fragment.binding.rvRelatedProducts.setVisibility(View.GONE)
                        }
                    } else if (ApiData.getInstance().isSelectedProductInitialized()) {
                        val product = ApiData.getInstance().selectedProduct.value
                        fragment.resetProductViews()
                        if (fragment.extrasEnabled) {
                            fragment.loadExtras(product.id)
                        }
                        if (product.parent_id != null) {
                            val parentId = product.parent_id
                            // A non-zero parent_id means the selected product is a variation: the
                            // parent is loaded with this id preselected. A zero parent_id loads
                            // the product itself with its default variation.
                            if (parentId == null || parentId != 0L) {
                                fragment.selectedVariationId = product.id
                                fragment.loadProduct(product.parent_id!!)
                            } else {
                                fragment.selectedVariationId = product.ams_default_variation_id
                                fragment.loadProduct(product.id)
                            }
                        } else {
                            fragment.selectedVariationId = product.ams_default_variation_id
                            fragment.loadProduct(product.id)
                        }
                        // Related products load only when theme, app_settings and product_settings
                        // are all non-null and show_related_products_bool is 1. A null at any
                        // level leaves the related-product views untouched by this method.
                        val defaultData = fragment.defaultData
                        val theme = defaultData.theme
                        if (theme != null) {
                            val appSettings = theme.app_settings
                            if (appSettings != null) {
                                val productSettings = appSettings.product_settings
                                if (productSettings != null) {
                                    val showRelatedProductsBool = productSettings.show_related_products_bool
                                    if (showRelatedProductsBool != null) {
                                        if (showRelatedProductsBool.toInt() == 1) {
                                            val filterRelatedProductsByOnDetailPage = productSettings.filter_related_products_by_on_detail_page
                                            // A null, empty or "default" filter loads the
                                            // product's own related_ids. Any other value loads a
                                            // filtered list, passing true only for "featured", so
                                            // a value such as "recent" passes false.
                                            if (filterRelatedProductsByOnDetailPage == null || filterRelatedProductsByOnDetailPage.length == 0 || filterRelatedProductsByOnDetailPage == "default") {
                                                fragment.loadRelatedProducts(product.related_ids)
                                            } else {
                                                fragment.loadFilteredRelatedProducts(productSettings.filter_related_products_by_on_detail_page == "featured")
                                            }
                                        } else {
                                            // A flag other than 1, such as 0, hides both
                                            // related-product views.
                                            fragment.binding.productsView.setVisibility(View.GONE)
                                            fragment.binding.rvRelatedProducts.setVisibility(View.GONE)
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        val args = fragment.arguments
                        if (args != null) {
                            val productId = args.getLong("product_id", 0L)
                            fragment.resetProductViews()
                            if (fragment.extrasEnabled) {
                                fragment.loadExtras(productId)
                            }
                            fragment.loadProduct(productId)
                            fragment.binding.productsView.setVisibility(View.GONE)
                            fragment.binding.rvRelatedProducts.setVisibility(View.GONE)
                        }
                    }
                }
            }
            6 -> {
                val fragment = target as HomeFragment
                // Existing views are removed and the social icons hidden before loadContent runs,
                // so the reloaded content does not stack on the old views.
                fragment.binding.llContainer.removeAllViews()
                fragment.binding.llSocialIcons.setVisibility(View.GONE)
                fragment.loadContent()
            }
            7 -> {
                val fragment = target as PagedListFragment
                val pullRefresh = fragment.binding.swipeRefresh
                // The control is disabled around refresh() and re-enabled as soon as that call
                // returns, not when the paged reload finishes.
                pullRefresh.setEnabled(false)
                fragment.binding.swipeRefresh.setRefreshing(false)
                val mAdapter = fragment.mAdapter
                mAdapter.refresh()
                fragment.binding.swipeRefresh.setEnabled(true)
            }
            5 -> {
                val fragment = target as DefaultDataFragment
                val priceFormatter = PriceFormatter
                val requireContext = fragment.requireContext()
                // When offline, nothing reloads and the spinner is not cleared in this branch;
                // showMessage is one place that clears it.
                if (priceFormatter.isOnline(requireContext)) {
                    fragment.loadDefaultData()
                }
            }
        }
    }

    /**
     * Type 2 passes the task result to an ActivityCallbackLambda, the same target type onFailure
     * uses. Every other type passes it to a TaskSuccessHandler.
     */
    override fun onSuccess(result: Any?) {
        when (type) {
            2 -> {
                val callback = target as ActivityCallbackLambda
                callback.invoke(result)
            }
            else -> {
                val handler = target as TaskSuccessHandler
                handler.invoke(result)
            }
        }
    }

    companion object {
        /** The default-data screen's message (an error or an empty result), with pull to refresh to retry. */
        fun showMessage(fragment: DefaultDataFragment, message: String) {
            // A fragment that is no longer added is left unchanged, so a late result after
            // detaching does nothing.
            if (!fragment.isAdded) return
            // Stopping the spinner lets the user pull again to retry after reading the message.
            fragment.binding.swipeRefresh.isRefreshing = false
            fragment.binding.tvMessage.text = message
            (fragment.activity as? AnimationActivity)?.cvMain?.visibility = View.GONE
        }
    }
}
