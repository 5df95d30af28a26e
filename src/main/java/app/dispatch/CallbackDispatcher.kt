package app.dispatch

import app.callbacks.ActivityCallbackLambda
import app.checkout.CartFragment2
import app.checkout.DefaultDataFragment2 as DefaultDataFragment
import app.checkout.DefaultDataFragment2
import app.checkout.PagedListFragment
import app.checkout.PostDetailFragment
import app.checkout.ProductDetailsFragment
import app.checkout.TaskSuccessHandler
import app.glue.MultiCallback
import scheduling.RequestQueue
import scheduling.ViewModelHolder
import common.BaseRepository
import app.utils.PriceFormatter
import transport.BackendResponse
import transport.CctTransportBackend
import transport.TransportRequest
import json.LogResponse
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.compose.foundation.text2.SecureTextFieldController
import androidx.compose.foundation.text2.input.CodepointTransformation
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.fragment.app.FragmentKt
import androidx.fragment.app.FragmentResultListener
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.work.impl.WorkDatabase
import coil.ImageLoader
import coil.request.ImageRequest
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.a_2
import com.android.billingclient.api.m_2
import com.android.billingclient.api.n_2
import com.android.billingclient.api.t
import com.android.billingclient.api.u_2
import com.appmysite.baselibrary.custompages.AMSCustomCategoryListView
import com.appmysite.baselibrary.custompages.AMSCustomPageListView
import com.appmysite.baselibrary.custompages.AMSCustomPageView
import com.appmysite.baselibrary.custompages.AMSPageDetailView
import com.appmysite.baselibrary.custompost.AMSPostListComposeView
import com.appmysite.baselibrary.custompost.AMSPostListView
import com.appmysite.baselibrary.custompost.AMSProductListComposeView
import com.appmysite.baselibrary.product.AMSProductDetailsComposeView
import com.appmysite.baselibrary.utils.CommonUtils
import com.appmysite.baselibrary.webview.AMSSimpleWebView
import com.lanlazo.app.BaseApplication
import com.lanlazo.app.databinding.FragmentHomeBinding
import com.lanlazo.app.databinding.FragmentMyOrdersBinding
import com.lanlazo.app.databinding.FragmentProductDetailsBinding
import com.lanlazo.app.interfaces.PurchaseCallback
import com.lanlazo.app.network.ApiData
import com.lanlazo.app.network.models.asyncDashboard.Value
import com.google.android.datatransport.runtime.retries.Function
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.encoders.EncodingException
import io.sentry.android.core.SentryLogcatAdapter
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal.Util

/**
 * Routes the callbacks of the listener interfaces it implements: [type] selects
 * the handler and [target] is the object that handler works on.
 */
class CallbackDispatcher(val target: Any, val type: Int) :
    EventListener.Factory,
    com.android.billingclient.api.PurchasesUpdatedListener,
    OnSuccessListener<Any?>,
    OnFailureListener,
    ActivityResultCallback<Any?>,
    SwipeRefreshLayout.OnRefreshListener,
    Function<Any?, BackendResponse, IOException>,
    SynchronizationGuard.CriticalSection<Any?>,
    CodepointTransformation,
    InputConnectionCompat.OnCommitContentListener,
    FragmentResultListener,
    SupportSQLiteOpenHelper.Factory,
    coil.EventListener.Factory {

    /**
     * Every override casts target to the one type its handler needs, so a dispatcher built with a
     * mismatched target or type fails with ClassCastException only when that callback fires, not
     * at construction.
     */
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        return WorkDatabase.Companion.a(target as Context, configuration)
    }

    override fun create(request: ImageRequest): coil.EventListener {
        return ImageLoader.Builder.a(target as coil.EventListener, request)
    }

    override fun create(call: Call): EventListener {
        return Util.b(target as EventListener, call)
    }

    /**
     * Sends one gzip-compressed JSON request and turns connect failures into 500 and write or
     * encoding failures into 400 responses. IOExceptions raised after the body is written, while
     * reading the status or the response, still propagate to the caller.
     */
    @Throws(IOException::class)
    override fun apply(value: Any?): BackendResponse {
        val request = value as TransportRequest
        val thisRef = target as CctTransportBackend
        val url = request.url
        val tag = "TRuntime." + "CctTransportBackend"
        if (Log.isLoggable(tag, 4)) {
            Log.i(tag, String.format("Making request to: %s", url))
        }
        val urlConnection = request.url.openConnection() as HttpURLConnection
        // The connect timeout is fixed at 30000 ms (30 s); only the read timeout comes from the
        // backend.
        urlConnection.setConnectTimeout(30000)
        urlConnection.setReadTimeout(thisRef.readTimeout)
        urlConnection.setDoOutput(true)
        // Redirects are not followed here; 301, 302 and 307 come back with their Location so the
        // caller can decide where to resend.
        urlConnection.setInstanceFollowRedirects(false)
        urlConnection.setRequestMethod("POST")
        urlConnection.setRequestProperty("User-Agent", "datatransport/3.1.8 android/")
        // The body below is always gzip-compressed, so this header has to stay in step with the
        // GZIPOutputStream.
        urlConnection.setRequestProperty("Content-Encoding", "gzip")
        urlConnection.setRequestProperty("Content-Type", "application/json")
        urlConnection.setRequestProperty("Accept-Encoding", "gzip")
        val apiKey = request.apiKey
        if (apiKey != null) {
            urlConnection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        // ConnectException and UnknownHostException are subclasses of IOException, so they must be
        // caught first; moved below the IOException catch they would be reported as 400 instead of
        // 500.
        try {
            // Nested use closes the gzip stream before the connection stream, so the gzip trailer
            // is written before the body ends; the status is read only after this block finishes.
            urlConnection.getOutputStream().use { outputStream ->
                GZIPOutputStream(outputStream).use { gzipOutputStream ->
                    thisRef.dataEncoder.encode(request.requestBody, BufferedWriter(OutputStreamWriter(gzipOutputStream)))
                }
            }
        } catch (e: ConnectException) {
            BaseRepository.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return BackendResponse(500, null, 0L)
        } catch (e: UnknownHostException) {
            BaseRepository.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return BackendResponse(500, null, 0L)
        } catch (e: EncodingException) {
            BaseRepository.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return BackendResponse(400, null, 0L)
        } catch (e: IOException) {
            BaseRepository.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return BackendResponse(400, null, 0L)
        }
        val responseCode = urlConnection.getResponseCode()
        if (Log.isLoggable(tag, 4)) {
            Log.i(tag, String.format("Status Code: %d", responseCode))
        }
        BaseRepository.debug("CctTransportBackend", "Content-Type: %s", urlConnection.getHeaderField("Content-Type"))
        BaseRepository.debug("CctTransportBackend", "Content-Encoding: %s", urlConnection.getHeaderField("Content-Encoding"))
        return if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            val headerField = urlConnection.getHeaderField("Location")
            BackendResponse(responseCode, URL(headerField), 0L)
        } else {
            // Any other non-200 status carries no redirect and no wait hint, so
            // nextRequestWaitMillis is 0.
            if (responseCode != 200) {
                return BackendResponse(responseCode, null, 0L)
            }
            val functionResult = urlConnection.getInputStream().use { responseStream ->
                val headerField2 = urlConnection.getHeaderField("Content-Encoding")
                // The response is decompressed only when the server declares gzip; any other or
                // missing encoding is read as plain JSON.
                val inputStream = if ("gzip" == headerField2) {
                    GZIPInputStream(responseStream)
                } else {
                    responseStream
                }
                inputStream.use {
                    // The wait hint is taken from the JSON body, so a 200 with an unparsable body
                    // fails here rather than returning a response.
                    val nextRequestWaitMillis = LogResponse.fromJson(BufferedReader(InputStreamReader(inputStream))).nextRequestWaitMillis
                    BackendResponse(responseCode, null, nextRequestWaitMillis)
                }
            }
            functionResult
        }
    }

    /**
     * Types 14, 13 and 12 each make one store call. Any other type reschedules every record loaded
     * from the metadata store and returns null, and an empty store schedules nothing.
     */
    override fun execute(): Any? {
        return when (type) {
            14 -> (target as EventStore).c()
            13 -> (target as ClientHealthMetricsStore).loadClientMetrics()
            12 -> {
                (target as RequestQueue).store.reset()
                null
            }
            else -> {
                val thisRef = target as ViewModelHolder
                val mMetadataStore = thisRef.metadataStore
                val rs = mMetadataStore.loadAll()
                val iter = rs.iterator()
                while (iter.hasNext()) {
                    val r = iter.next()
                    thisRef.scheduler.schedule(r, 1)
                }
                null
            }
        }
    }

    /**
     * Type 4 forwards a file-picker result to the web view. If webViewMain is null, the result is
     * dropped.
     */
    override fun onActivityResult(value: Any?) {
        val result = value as ActivityResult
        when (type) {
            4 -> {
                val thisRef = target as PostDetailFragment
                val data = result.data
                val resultCode = result.resultCode
                CommonUtils.showLogsError("[FilePicker] ActivityResult received: resultCode=$resultCode, data=$data")
                val amsWebView = thisRef.amsWebView
                val webViewMain = amsWebView.webViewMain
                if (webViewMain != null) {
                    webViewMain.handleFilePickerResult(resultCode, data)
                }
            }
            else -> {
                val thisRef = target as DefaultDataFragment
                // -1 is Activity.RESULT_OK. Any other result code, including cancel, finishes the
                // host activity instead of proceeding.
                if (result.resultCode != -1) {
                    val requireActivity = thisRef.requireActivity()
                    requireActivity.finish()
                } else if (result.resultCode == -1) {
                    thisRef.proceed(thisRef.pendingValue)
                }
            }
        }
    }

    override fun onCommitContent(info: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean {
        val view = target as View
        return InputConnectionCompat.a(view, info, flags, opts)
    }

    /**
     * Every failure is logged and reported to the callback as false. The exception itself is not
     * passed on.
     */
    override fun onFailure(e: Exception) {
        val callback = target as ActivityCallbackLambda
        val message = e.message
        SentryLogcatAdapter.e("MLKitDownload", "Model download failed: $message")
        callback.invoke(false)
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val listener = target as Function2<String, Bundle, Unit>
        FragmentKt.a(listener, requestKey, result)
    }

    /**
     * Response code 0 is OK, 1 is user-canceled and 3 is billing-unavailable. Every other code is
     * reported as a failure and logged with the debug message.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        val app = target as BaseApplication
        val code = billingResult.responseCode
        when (code) {
            // An OK result with a null purchase list notifies no one.
            0 -> if (purchases != null) {
                val iter2 = purchases.iterator()
                while (iter2.hasNext()) {
                    val purchase = iter2.next()
                    // The callback hears of every purchase, including ones already acknowledged,
                    // and before acknowledgement is attempted.
                    val callbackRef = app.purchaseCallback
                    if (callbackRef != null) {
                        // The callback is fetched through a reference each time; once it has been
                        // cleared, notifications are skipped without error.
                        val callback = callbackRef.get() as PurchaseCallback?
                        callback?.onPurchased(purchase)
                    }
                    if (!purchase.isAcknowledged) {
                        val purchaseToken = purchase.purchaseToken
                        // A null token throws out of the listener, so the remaining purchases in
                        // this list are neither notified nor acknowledged.
                        if (purchaseToken == null) {
                            throw IllegalArgumentException("Purchase token must be set")
                        } else {
                            val params = a_2(0)
                            params.b = purchaseToken
                            val client = app.getBillingClient()
                            val acknowledgePurchaseResponseListener = MultiCallback(0)
                            // Each failed precondition reports its result to the listener
                            // synchronously, in this order: client not ready, empty token, then
                            // the client flag.
                            if (!client.isReady()) {
                                val result = u_2.j
                                client.j(t.a(2, 3, result))
                                acknowledgePurchaseResponseListener.handlePurchase(result)
                            } else if (TextUtils.isEmpty(params.b)) {
                                zzb.zzk("BillingClient", "Please provide a valid purchase token.")
                                val result2 = u_2.g
                                client.j(t.a(26, 3, result2))
                                acknowledgePurchaseResponseListener.handlePurchase(result2)
                            } else if (!client.l) {
                                val result3 = u_2.b
                                client.j(t.a(27, 3, result3))
                                acknowledgePurchaseResponseListener.handlePurchase(result3)
                            } else {
                                val acknowledgeTask = n_2(client, params, acknowledgePurchaseResponseListener, 3)
                                // A null return means the acknowledge task could not be scheduled,
                                // and the listener gets the client's current result instead.
                                // 30000L gives the task 30 s.
                                if (client.i(acknowledgeTask, 30000L, m_2(3, client, acknowledgePurchaseResponseListener), client.f()) == null) {
                                    val result5 = client.h()
                                    client.j(t.a(25, 3, result5))
                                    acknowledgePurchaseResponseListener.handlePurchase(result5)
                                }
                            }
                        }
                    }
                }
            }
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

    override fun onRefresh() {
        when (type) {
            8 -> {
                val thisRef = target as ProductDetailsFragment
                val binding = thisRef.binding as FragmentProductDetailsBinding
                val pullRefresh = binding.swipeRefresh
                // The spinner is stopped at once, and nothing reloads when the network check
                // fails.
                pullRefresh.setRefreshing(false)
                val requireContext = thisRef.requireContext()
                if (thisRef.checkNetwork(requireContext, thisRef)) {
                    if (thisRef.loadFromArguments) {
                        val argAppConstants = thisRef.arguments
                        if (argAppConstants != null) {
                            // A missing product_id reads as 0. This path, and the fallback below,
                            // always hides the related-products views (8 is View.GONE).
                            val longValue = argAppConstants.getLong("product_id", 0L)
                            thisRef.resetProductViews()
                            if (thisRef.extrasEnabled) {
                                thisRef.loadExtras(longValue)
                            }
                            thisRef.loadProduct(longValue)
                            val binding2 = thisRef.binding as FragmentProductDetailsBinding
                            val productsView = binding2.productsView
                            productsView.setVisibility(8)
                            val binding3 = thisRef.binding as FragmentProductDetailsBinding
                            val rvRelatedProducts = binding3.rvRelatedProducts
                            rvRelatedProducts.setVisibility(8)
                        }
                    } else if (ApiData.getInstance().isSelectedProductInitialized()) {
                        val value = ApiData.getInstance().selectedProduct.data as Value
                        thisRef.resetProductViews()
                        if (thisRef.extrasEnabled) {
                            thisRef.loadExtras(value.id)
                        }
                        if (value.parent_id != null) {
                            val parentId = value.parent_id
                            // A non-zero parent_id means the selected value is a variation: the
                            // parent is loaded with this id preselected. A zero parent_id loads
                            // the value itself with its default variation.
                            if (parentId == null || parentId != 0L) {
                                thisRef.selectedVariationId = value.id
                                thisRef.loadProduct(value.parent_id!!)
                            } else {
                                thisRef.selectedVariationId = value.ams_default_variation_id
                                thisRef.loadProduct(value.id)
                            }
                        } else {
                            thisRef.selectedVariationId = value.ams_default_variation_id
                            thisRef.loadProduct(value.id)
                        }
                        val defaultData = thisRef.defaultData
                        val theme = defaultData.theme
                        // If the theme, settings or flag is missing, the related-products views
                        // are left as they were, neither loaded nor hidden.
                        if (theme != null) {
                            val appSettings = theme.app_settings
                            if (appSettings != null) {
                                val productSettings = appSettings.product_settings
                                if (productSettings != null) {
                                    val showRelatedProductsBool = productSettings.show_related_products_bool
                                    if (showRelatedProductsBool != null) {
                                        if (showRelatedProductsBool.toInt() == 1) {
                                            val filterRelatedProductsByOnDetailPage = productSettings.filter_related_products_by_on_detail_page
                                            // A null, empty or "default" filter uses the product's
                                            // own related ids. Any other filter loads a filtered
                                            // list, and only "featured" passes true.
                                            if (filterRelatedProductsByOnDetailPage == null || filterRelatedProductsByOnDetailPage.length == 0 || filterRelatedProductsByOnDetailPage == "default") {
                                                thisRef.loadRelatedProducts(value.related_ids)
                                            } else {
                                                thisRef.loadFilteredRelatedProducts(productSettings.filter_related_products_by_on_detail_page == "featured")
                                            }
                                        } else {
                                            val binding4 = thisRef.binding as FragmentProductDetailsBinding
                                            val productsView2 = binding4.productsView
                                            productsView2.setVisibility(8)
                                            val binding5 = thisRef.binding as FragmentProductDetailsBinding
                                            val rvRelatedProducts2 = binding5.rvRelatedProducts
                                            rvRelatedProducts2.setVisibility(8)
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        val argAppConstants2 = thisRef.arguments
                        if (argAppConstants2 != null) {
                            val longValue2 = argAppConstants2.getLong("product_id", 0L)
                            thisRef.resetProductViews()
                            if (thisRef.extrasEnabled) {
                                thisRef.loadExtras(longValue2)
                            }
                            thisRef.loadProduct(longValue2)
                            val binding6 = thisRef.binding as FragmentProductDetailsBinding
                            val productsView3 = binding6.productsView
                            productsView3.setVisibility(8)
                            val binding7 = thisRef.binding as FragmentProductDetailsBinding
                            val rvRelatedProducts3 = binding7.rvRelatedProducts
                            rvRelatedProducts3.setVisibility(8)
                        }
                    }
                }
            }
            27 -> AMSProductListComposeView.a(target as AMSProductListComposeView)
            26 -> AMSPostListView.c(target as AMSPostListView)
            25 -> AMSPostListComposeView.a(target as AMSPostListComposeView)
            28 -> AMSProductDetailsComposeView.j(target as AMSProductDetailsComposeView)
            24 -> AMSPageDetailView.e(target as AMSPageDetailView)
            23 -> AMSCustomPageView.c(target as AMSCustomPageView)
            22 -> AMSCustomPageListView.b(target as AMSCustomPageListView)
            21 -> AMSCustomCategoryListView.b(target as AMSCustomCategoryListView)
            6 -> {
                val thisRef = target as CartFragment2
                val binding = thisRef.binding as FragmentHomeBinding
                // The container is cleared first so that loadContent does not append to views from
                // the previous load.
                binding.llContainer.removeAllViews()
                val binding2 = thisRef.binding as FragmentHomeBinding
                val llSocialIcons = binding2.llSocialIcons
                llSocialIcons.setVisibility(8)
                thisRef.loadContent()
            }
            7 -> {
                val thisRef = target as PagedListFragment
                val binding = thisRef.binding as FragmentMyOrdersBinding
                val pullRefresh = binding.swipeRefresh
                // Swipe is disabled around refresh() so a second pull cannot start while the
                // adapter call runs.
                pullRefresh.setEnabled(false)
                val binding2 = thisRef.binding as FragmentMyOrdersBinding
                binding2.swipeRefresh.setRefreshing(false)
                val mAdapter = thisRef.mAdapter
                mAdapter.refresh()
                val binding3 = thisRef.binding as FragmentMyOrdersBinding
                val pullRefresh2 = binding3.swipeRefresh
                pullRefresh2.setEnabled(true)
            }
            5 -> {
                val thisRef = target as DefaultDataFragment2
                val priceFormatter = PriceFormatter
                val requireContext = thisRef.requireContext()
                // When offline, the refresh does nothing.
                if (priceFormatter.isOnline(requireContext)) {
                    thisRef.refreshData()
                }
            }
            else -> AMSSimpleWebView.a(target as AMSSimpleWebView)
        }
    }

    override fun transform(codepoint: Int, index: Int): Int {
        return SecureTextFieldController.a(target as SecureTextFieldController, codepoint, index)
    }

    /**
     * Type 2 passes the result to an ActivityCallbackLambda. Every other type goes to a
     * TaskSuccessHandler, and the result may be null.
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
}
