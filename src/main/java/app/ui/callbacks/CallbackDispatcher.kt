/*
 * Wraps one of 26 behaviours behind a single one-argument function, picked by the integer kind
 * fixed at construction. Each call casts the stored target and the incoming argument to the types
 * that kind expects, then shows a toast, sets text or a hint, forwards a boolean to a callback,
 * copies coupons into a list, hides gallery views, reacts to network state or starts order
 * placement. The dispatcher holds no state beyond those two fields, so correctness depends on each
 * caller pairing a kind with a matching target.
 */
package app.ui.callbacks

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.Toast
import app.base.BaseFragment
import app.callbacks.ActivityCallbackLambda
import app.checkout.GalleryFragment
import app.checkout.DefaultDataFragment
import app.checkout.EditProfileFragment
import app.checkout.ProductFilterFragment
import app.checkout.ResourceHandler
import app.checkout.ResultCallback
import app.checkout.ViewRunnable
import app.checkout.ui.BlogCategoryViewHolder
import app.checkout.ui.SingleColumnBlogCategoryViewHolder
import app.checkout.ui.GridPostViewHolder
import app.checkout.ui.OrderHandler
import app.checkout.ui.PageViewHolder
import app.checkout.ui.PlaceOrderBlock
import app.checkout.ui.RecentBlogViewHolder
import app.checkout.ui.TextViewHolder
import com.appmysite.baselibrary.payments.AMSPaymentsComposeValue
import com.appmysite.baselibrary.shipping.AMSShippingComposeValue
import com.appmysite.baselibrary.utils.CommonUtils
import com.lanlazo.app.base.BaseActivity
import com.lanlazo.app.databinding.LayoutCustomFieldTextareaBinding
import com.lanlazo.app.network.Resource
import com.lanlazo.app.network.models.cart.CouponModelElement
import com.lanlazo.app.network.models.shipping.Coupons
import kotlinx.coroutines.launch
import app.utils.PriceFormatter

/**
 * Single one-argument callback that dispatches on [kind] to the behaviour
 * bound to [target].
 */
public class CallbackDispatcher(@JvmField val target: Any, @JvmField val kind: Int) : (Any?) -> Any? {
    /**
     * Each branch casts target and p1 to the types its kind expects, so a mismatched pair throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        // A kind outside 1 to 26 falls to the else branch and returns Unit without touching target
        // or p1.
        return when (kind) {
            1 -> Toast.makeText(target as BaseActivity, p1 as String, Toast.LENGTH_SHORT).show()
            2 -> {
                // This cast lets null through, and null skips the whole branch, but a non-null
                // value that is not a Boolean throws.
                p1 as Boolean?
                if (p1 != null) {
                    val isNetworkAvailable = p1 as Boolean
                    val fragment = target as BaseFragment<*, *, *>
                    // Nothing happens unless the fragment is added and back is enabled; then true
                    // calls onFirstVisible and false calls onSecondVisible, so with p1 false on an
                    // added, back-enabled fragment only onSecondVisible runs.
                    if (isNetworkAvailable && fragment.isAdded && fragment.isBackEnabled) {
                        CommonUtils.showLogsError("------- Network monitor")
                        fragment.onFirstVisible()
                    } else if (fragment.isAdded && fragment.isBackEnabled) {
                        fragment.onSecondVisible()
                    }
                }
                Unit
            }
            3 -> {
                (target as ActivityCallbackLambda).invoke(true)
                Unit
            }
            4 -> (target as TextViewHolder).textView.setText(p1 as String)
            5 -> (target as BlogCategoryViewHolder).binding.tvCategory.setText(p1 as String)
            6 -> (target as SingleColumnBlogCategoryViewHolder).binding.tvCategory.setText(p1 as String)
            7 -> (target as PageViewHolder).binding.tvPageName.setText(p1 as String)
            8 -> {
                val orderHandler = target as OrderHandler
                // The argument is ignored; the call returns as soon as PlaceOrderBlock is launched
                // on the handler's scope, without waiting for it to finish.
                orderHandler.scope.launch(block = PlaceOrderBlock(orderHandler))
                Unit
            }
            9 -> (target as GridPostViewHolder).binding.tvGridPostDescription.setText(p1 as String)
            10 -> (target as RecentBlogViewHolder).binding.tvRecentBlogTitle.setText(p1 as String)
            11 -> (target as LayoutCustomFieldTextareaBinding).etField.setHint(p1 as String)
            12 -> {
                // Both casts are unchecked, so a wrongly typed element only fails when it is read
                // inside the loop.
                val mList = p1 as java.util.ArrayList<CouponModelElement>
                val mutableList = target as java.util.ArrayList<Coupons>
                // The target list is refilled in place, so it ends with one Coupons per input
                // element in the same order; for example three elements give three Coupons, and an
                // empty input leaves the target empty.
                mutableList.clear()
                var i = 0
                while (i < mList.size) {
                    val coupons = Coupons()
                    // A null amount or code throws here, and because the list was already cleared,
                    // the target is left holding only the elements copied so far.
                    coupons.amount = mList[i].amount!!
                    coupons.code = mList[i].code!!
                    mutableList.add(coupons)
                    i++
                }
                Unit
            }
            13 -> (target as CheckBox).setText(p1 as String)
            14 -> {
                // Only false hides the image list and tabs; true leaves their visibility
                // unchanged.
                if (!(p1 as Boolean)) {
                    val fragment = target as GalleryFragment
                    fragment.binding.rvAllProductImages.visibility = View.GONE
                    fragment.binding.tabLayout.visibility = View.GONE
                }
                Unit
            }
            15 -> Toast.makeText((target as EditProfileFragment).requireContext(), p1 as String, Toast.LENGTH_SHORT).show()
            16 -> {
                val resource = p1
                // Any other resource state, including null, is ignored.
                if (resource is Resource.Success<*>) {
                    (target as ResourceHandler).onSuccess()
                }
                Unit
            }
            17 -> (target as AMSPaymentsComposeValue).setText(p1 as String)
            // Kinds 18, 19, 21, 22, 25 and 26 behave identically, forwarding p1 as a Boolean to
            // the ResultCallback.
            18 -> {
                (target as ResultCallback).invoke(p1 as Boolean)
                Unit
            }
            19 -> {
                (target as ResultCallback).invoke(p1 as Boolean)
                Unit
            }
            20 -> (target as ProductFilterFragment).binding
                .filterComposeView
                .loadData(
                    p1 as List<Nothing>,
                    ArrayList()
                )
            21 -> {
                (target as ResultCallback).invoke(p1 as Boolean)
                Unit
            }
            22 -> {
                (target as ResultCallback).invoke(p1 as Boolean)
                Unit
            }
            23 -> (target as AMSShippingComposeValue).setText(p1 as String)
            24 -> {
                val isCalledApi = p1 as Boolean
                val fragment = target as DefaultDataFragment
                // The work is queued to the main looper with ViewRunnable kind 3, not run inline,
                // and only when the fragment is added, the device is connected and the API has not
                // been called yet.
                if (fragment.isAdded && PriceFormatter.isConnected(fragment.requireContext()) && !isCalledApi) {
                    Handler(Looper.getMainLooper()).post(ViewRunnable(fragment, 3))
                }
                Unit
            }
            25 -> {
                (target as ResultCallback).invoke(p1 as Boolean)
                Unit
            }
            26 -> {
                (target as ResultCallback).invoke(p1 as Boolean)
                Unit
            }
            else -> Unit
        }
    }
}
