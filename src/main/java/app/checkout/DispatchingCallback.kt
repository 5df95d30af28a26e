package app.checkout

import app.checkout.DefaultDataFragment2 as DefaultDataFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.appmysite.baselibrary.webview.AMSWebView
import com.lanlazo.app.network.models.defaultData.DefaultData
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.OnFailureListener
import io.sentry.IScope
import io.sentry.ITransaction
import io.sentry.Scope
import io.sentry.ScopeCallback
import io.sentry.protocol.SentryId
import io.sentry.util.HintUtils
import io.sentry.util.LazyEvaluator
import kotlinx.coroutines.launch
import java.util.HashMap
import java.util.UUID

/** Shared callback whose [kind] selects which handler a callback method forwards to. */
class DispatchingCallback(
    private val kind: Int,
    private val target: Any,
    private val extra: Any,
) :
    ProductDetailsResponseListener, OnFailureListener, SynchronizationGuard.CriticalSection<Any?>,
    SwipeRefreshLayout.OnRefreshListener, HintUtils.SentryConsumer<Any>,
    Scope.IWithTransaction, ScopeCallback, LazyEvaluator.Evaluator<Any> {

    /**
     * Each kind fixes both the handler and how target and extra are cast. A kind paired with the
     * wrong argument types throws ClassCastException when called.
     */
    override fun accept(transaction: ITransaction?) {
        when (kind) {
            // Kind 6 passes extra as the scope and target as the listener. Kind 9 swaps this, with
            // target as the scope and extra as a transaction.
            6 -> io.sentry.android.core.internal.gestures.SentryGestureListener.d(
                extra as io.sentry.IScope, transaction, target as io.sentry.android.core.internal.gestures.SentryGestureListener)
            9 -> io.sentry.android.navigation.SentryNavigationListener.c(
                target as io.sentry.IScope, extra as io.sentry.ITransaction, transaction)
            else -> io.sentry.android.navigation.SentryNavigationListener.a(
                target as io.sentry.android.navigation.SentryNavigationListener,
                extra as io.sentry.IScope, transaction)
        }
    }
    override fun accept(obj: Any) {
        io.sentry.android.core.cache.AndroidEnvelopeCache.e(
            target as io.sentry.android.core.cache.AndroidEnvelopeCache,
            extra as io.sentry.android.core.SentryAndroidOptions,
            obj as io.sentry.android.core.AnrV2Integration.AnrV2Hint)
    }
    /**
     * Only an OK response starts loading. Any other code leaves the fragment untouched, and an
     * empty list launches nothing.
     */
    override fun onProductDetailsResponse(billingResult: BillingResult, list: MutableList<ProductDetails>) {
        val d = target as ProductDetailsFragment; val e = extra as String
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            for (product in list) {
                // One coroutine per product, in the fragment's lifecycleScope, so all are
                // cancelled when that lifecycle is destroyed.
                d.lifecycleScope.launch(block = ProductDetailsLoader(d, e, product))
            }
        }
    }
    /**
     * Kind 11 expects extra to be a UUID. Every other kind expects a String.
     */
    override fun evaluate(): Any = when (kind) {
        11 -> SentryId.a(target as SentryId, extra as UUID)
        else -> SentryId.c(target as SentryId, extra as String)
    }
    /**
     * Both branches return null, so the critical section yields no value.
     */
    override fun execute(): Any? = when (kind) {
        2 -> { (target as a0.i_2)
            .c.d(extra as MutableIterable<*>); null
        }
        else -> { val d = target as a0.i_2
            for ((key, value) in (extra as HashMap<Any, *>).entries) {
                // Every map value must be an Int, widened to Long, and every key a String.
                // Anything else throws ClassCastException.
                d.i.m((value as Int).toLong(), X.c.INVALID_PAYLOD, key as String)
            }
            null
        }
    }
    /**
     * The failure is only logged. The fragment still gets the default data held in extra.
     */
    override fun onFailure(e: Exception) {
        val d = target as DefaultDataFragment; val e2 = extra as DefaultData
        e.printStackTrace(); d.applyDefaultData(e2)
    }

    override fun onRefresh() {
        AMSWebView.i(target as AMSWebView, extra as SwipeRefreshLayout)
    }

    /**
     * Kind 7 uses the gesture listener. Any other kind expects a fragment-lifecycle target with a
     * Fragment extra.
     */
    override fun run(scope: IScope) {
        when (kind) {
            7 -> io.sentry.android.core.internal.gestures.SentryGestureListener.a(
                scope, extra as io.sentry.ITransaction, target as io.sentry.android.core.internal.gestures.SentryGestureListener)
            else -> io.sentry.android.fragment.SentryFragmentLifecycleCallbacks.b(
                target as io.sentry.android.fragment.SentryFragmentLifecycleCallbacks, extra as Fragment, scope)
        }
    }
}
