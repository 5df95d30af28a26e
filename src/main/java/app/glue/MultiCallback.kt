/*
 * Implements two unrelated listener interfaces in one class, and both methods behave the same for
 * every kind. The insets listener pads the view by the system bars, and the acknowledge listener
 * only logs.
 */
package app.glue

import android.util.Log
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult

/**
 * Kinds 5 and 6: keeps an edge-to-edge screen's content clear of the system bars. Kind 0: the result
 * of acknowledging a purchase.
 */
class MultiCallback(private val kind: Int) : OnApplyWindowInsetsListener, AcknowledgePurchaseResponseListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Replaces the view's own padding with the bar insets. The insets are returned as they
        // came, unconsumed.
        v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        return insets
    }

    override fun onAcknowledgePurchaseResponse(result: BillingResult) {
        // Logs the code and message and nothing more, so a failed acknowledge is not retried.
        Log.d("MultiCallback", "acknowledge: ${result.responseCode} ${result.debugMessage}")
    }
}
