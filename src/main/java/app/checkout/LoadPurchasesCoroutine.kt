package app.checkout

import com.android.billingclient.api.QueryProductDetailsParams
import com.lanlazo.app.BaseApplication
import ui.QueryResultListener

class LoadPurchasesCoroutine(
    private val fragment: ListViewModel,
    private val id: String,
    private val callback: (Any?) -> Unit,
) {
    suspend fun run() {
        // ResultCallback wraps the caller's callback and is handed to PurchaseCheckTask.
        val resultCallback = ResultCallback(callback, 5)
        val context = fragment.requireContext()
        // Mode 0 is private; a missing isLoggedIn key reads as false.
        val isLoggedIn = context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).getBoolean("isLoggedIn", false)
        val purchaseCheck = PurchaseCheckTask(isLoggedIn, fragment, id, resultCallback)
        // In-app product query for the given id
        val params = QueryProductDetailsParams.Product.newBuilder()
        params.setProductId(id)
        params.setProductType("inapp")
        // Only this single product id is queried.
        val list = listOf(params.build())
        val builder = QueryProductDetailsParams.newBuilder()
        builder.setProductList(list)
        val built = builder.build()
        (fragment.getApplication() as BaseApplication).getBillingClient()
            .queryProductDetailsAsync(built, QueryResultListener(3, id, fragment, purchaseCheck))
    }
}
