package app.checkout

import com.android.billingclient.api.j

class PurchaseVerifier(
    private val expectedId: String,
    private val purchase: j,
    private val callback: PurchaseCallback2
) {

    /**
     * Calls back with (true, purchase) only when expectedId equals purchase.c; otherwise with
     * (false, null).
     */
    fun invoke() {

        val isValid = expectedId == purchase.c

        if (isValid) {
            callback.invoke(Pair(true, purchase))
        } else {
            callback.invoke(Pair(false, null))
        }
    }
}
