package app.checkout

import com.android.billingclient.api.k
import com.android.billingclient.api.v_2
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
        val params = v_2()
        params.b = id
        params.c = "inapp"
        // Only this single product id is queried.
        val list = listOf(params.b())
        val builder = k()
        builder.a(list)
        val built = k(builder)
        (fragment.getApplication() as BaseApplication).getBillingClient()
            .c(built, QueryResultListener(3, id, fragment, purchaseCheck))
    }
}
