/*
 * Routes a two-argument callback to one of several screens, chosen by kind when the object is
 * built. target is cast to the host type that kind expects, and o and o1 are read as that kind's
 * arguments or ignored, so a target that does not match its kind fails with a ClassCastException
 * on the first call. Kinds 5 and 9 share one copy, edit and save flow for bookmarks, and kind 3
 * recomputes the cart's coupon discount. The other kinds forward a selection, open a sheet, start
 * a content download or give a host its Compose content.
 */
package app.callbacks

import app.checkout.PaymentScreenCompose
import app.checkout.CustomPageListFragment
import app.checkout.BookmarksFragment
import app.checkout.OrderScreenCompose
import app.checkout.PagedListFragment
import app.checkout.ShippingMethodsFragment
import app.checkout.WebFragment
import app.checkout.CartFragment
import app.checkout.DismissibleDialogFragment
import app.checkout.PostComposeFragment
import app.checkout.ProductSelectionHandler
import com.appmysite.baselibrary.custompost.AMSPostListComposeView
import com.appmysite.baselibrary.utils.AMSViewUtils
import com.lanlazo.app.network.ApiData
import com.lanlazo.app.network.models.cart.CouponModelElement
import com.lanlazo.app.network.models.defaultData.DefaultData
import com.lanlazo.app.ui.activities.MainActivity
import android.text.Html
import android.util.Log
import android.view.View
import androidx.paging.compose.collectAsLazyPagingItems
import app.utils.PriceFormatter

/**
 * kind is fixed per instance, so one object always takes the same branch; any value outside 0 to 9
 * falls through to the shipping branch.
 */
class ComposeCallbacks(
    private val target: Any,
    private val kind: Int,
) : Function2<Any?, Any?, Unit> {

    override fun invoke(o: Any?, o1: Any?) {
        val host = target
        when (kind) {
            // Ignores both arguments.
            0 -> MainActivity.downloadContent(host as MainActivity, false)

            1 -> {
                // o carries the label and o1 the index, but the call passes them in the reverse
                // order; toInt drops any fraction, so 2.7 becomes 2.
                val label = o as String
                val index = (o1 as Number).toInt()
                (host as WebFragment).onItemSelected(index, label)
            }

            2 -> {
                val sheetFragment = host as DismissibleDialogFragment
                // A missing arguments bundle or key yields an empty name. That name matches no
                // branch, and neither does any unlisted name, so in those cases the callback does
                // nothing.
                val screen: String = sheetFragment.arguments?.getString("bottom_sheet_screen") ?: ""
                when (screen) {

                    "delete" -> sheetFragment.deleteSheet()
                    "exit" -> sheetFragment.exitSheet()
                    "language" -> sheetFragment.languageSheet()
                    "logout" -> sheetFragment.logoutSheet()
                    "settings" -> sheetFragment.settingsSheet()
                }
            }

            3 -> {
                val element = o as CouponModelElement
                // true means the coupon was taken off; false only reopens the apply-coupon card
                // through a simulated click.
                val removed = o1 as Boolean
                val cartFragment = host as CartFragment
                if (removed) {
                    val couponModel = cartFragment.couponModel()
                    // Removes the first coupon equal to element, using the element type's equals.
                    couponModel.coupons.remove(element)
                    val remainingCoupons = cartFragment.couponModel().coupons
                    // With coupons left, only the applied list needs a redraw. With none left, the
                    // discount toggle is clicked and the applied list is swapped for the apply
                    // card.
                    if (remainingCoupons.size > 0) {
                        val appliedAdapter = cartFragment.couponAdapter
                        appliedAdapter.notifyDataSetChanged()
                    } else {
                        val discountBinding = cartFragment.binding
                        discountBinding.ivCouponDiscount.performClick()
                        val appliedBinding = cartFragment.binding
                        appliedBinding.rvAppliedCoupons.visibility = View.GONE
                        val applyBinding = cartFragment.binding
                        applyBinding.cvApplyCoupon.visibility = View.VISIBLE
                    }
                    val appliedCoupons = cartFragment.couponModel().coupons
                    // Sums every remaining coupon amount, with a null amount counting as zero:
                    // amounts 5 and 2.5 give 7.5, and with no coupons left the sum is 0.0.
                    var totalDiscount = 0.0
                    val iterator = appliedCoupons.iterator()

                    var coupon: CouponModelElement?
                    var amountValue: Double?

                    while (iterator.hasNext()) {
                        coupon = iterator.next()
                        val amount = coupon.amount
                        if (amount != null) {
                            amountValue = amount.toDouble()
                        } else {
                            amountValue = null
                        }

                        totalDiscount += amountValue ?: 0.0
                    }

                    val amountBinding = cartFragment.binding
                    val tvCouponDiscountAmount = amountBinding.tvCouponDiscountAmount
                    // Double.toString feeds the formatter, so 7.5 arrives as the text 7.5 and an
                    // empty list as 0.0.
                    val discountAmount = totalDiscount.toString()
                    val settingsData = cartFragment.settingsData

                    val utils = AMSViewUtils
                    val defaultData: DefaultData = cartFragment.defaultData

                    val currencySymbol = defaultData.currency_symbol

                    val currencyHtml = utils.asHtmlString2(currencySymbol)
                    val priceHtml = PriceFormatter.formatPrice(discountAmount, settingsData, currencyHtml)

                    // The minus sign is placed ahead of the whole formatted price, currency symbol
                    // included.
                    val discountBuilder = StringBuilder()
                    discountBuilder.append("-")

                    val stringBuilder: StringBuilder =
                        discountBuilder.append(priceHtml)

                    val discountText = stringBuilder.toString()

                    // Parsed as HTML so that markup or entities in the formatted price render as
                    // characters rather than as raw text.
                    tvCouponDiscountAmount.text = Html.fromHtml(discountText, Html.FROM_HTML_MODE_COMPACT)
                    // Totals are recomputed only on the removal path, after the discount label is
                    // set.
                    cartFragment.updateCartTotals()
                } else {
                    val fragmentCartBinding = cartFragment.binding
                    fragmentCartBinding.cvApplyCoupon.performClick()
                }
            }

            4 -> {
                val pageListFragment = host as CustomPageListFragment
                val fragmentCustomPageListBinding = pageListFragment.binding
                // The paging flow is collected in the page list view's own composition, which
                // hands the items to the list as they load.
                fragmentCustomPageListBinding.amsPageListView.setContent {
                    val items = pageListFragment.viewModel.pageItems.collectAsLazyPagingItems()
                    fragmentCustomPageListBinding.amsPageListView.createPagePagingList(items)
                }
            }

            5 -> {
                val postId = o as String
                val bookmarked = o1 as Boolean
                Log.e("BookMarkReSync", "Details: Received bookmark completion for $postId (action: $bookmarked)")
                val bookmarksFragment = host as BookmarksFragment
                Log.e("BookMarkReSync", "Details: Executing bookmark action for $postId (add: $bookmarked)")
                val apiData = ApiData.Companion.getInstance()
                val context = bookmarksFragment.requireContext()
                val list = apiData.getBookmarkData(context)
                // Edits a copy of the stored ids, so storage changes only through setBookmarkData.
                // Ids are compared as Long, and postId must parse as a number or toLong throws.
                val bookmarkIds = ArrayList<Any?>(list)
                // Adds the id only when absent, so a repeated add leaves one copy; remove drops
                // one matching Long and ignores an id that is not stored.
                if (bookmarked == true) {
                    if (!bookmarkIds.contains(postId.toLong())) bookmarkIds.add(postId.toLong())
                } else {
                    bookmarkIds.remove(postId.toLong())
                }
                // Saves first, then updates the view model and broadcasts the new list to the post
                // list views, so onBookmarkClicked runs after every local copy already shows the
                // change.
                apiData.setBookmarkData(context, bookmarkIds)
                bookmarksFragment.viewModel.bookmarkIds = bookmarkIds
                AMSPostListComposeView.Companion.triggerBookmarkUpdate(bookmarkIds)
                // Passes BOOKMARKS, where the post screen in kind 9 passes POST_LIST.
                bookmarksFragment.onBookmarkClicked(postId, bookmarked, ProductSelectionHandler.BOOKMARKS)
            }

            6 -> {
                val ordersFragment = host as PagedListFragment
                // Replaces the compose view's content with the fragment's progress content each
                // time this runs.
                ordersFragment.binding.composeView.setContent { ordersFragment.progressContent() }
            }

            7 -> {
                val orderScreen = host as OrderScreenCompose
                // Kinds 7 and 8 ignore both arguments and call the host's content directly.
                orderScreen.content()
            }

            8 -> {
                val paymentScreen = host as PaymentScreenCompose
                paymentScreen.content()
            }

            9 -> {
                val postId = o as String
                val bookmarked = o1 as Boolean
                Log.e("BookMarkReSync", "PostCompose: Received bookmark completion for $postId (action: $bookmarked)")
                val postFragment = host as PostComposeFragment
                Log.e("BookMarkReSync", "PostCompose: Executing bookmark action for $postId (add: $bookmarked)")
                Log.e("BookMarkReSync", "PostCompose: Updating UI immediately for instant feedback")
                val apiData = ApiData.Companion.getInstance()
                val context = postFragment.requireContext()
                val list = apiData.getBookmarkData(context)
                // Same copy, edit and persist steps as the bookmarks case, keyed by Long.
                val bookmarkIds = ArrayList<Any?>(list)
                if (bookmarked == true) {
                    if (!bookmarkIds.contains(postId.toLong())) {
                        bookmarkIds.add(postId.toLong())
                    }
                } else {
                    bookmarkIds.remove(postId.toLong())
                }
                apiData.setBookmarkData(context, bookmarkIds)

                // Unlike kind 5, this branch refreshes the fragment's own post view directly
                // instead of broadcasting through AMSPostListComposeView.
                val immediateViewModel = postFragment.viewModel
                immediateViewModel.bookmarkIds = bookmarkIds

                val immediateBinding = postFragment.binding
                immediateBinding.postView.refreshAdapterData(bookmarkIds)

                Log.e("BookMarkReSync", "PostCompose: UI updated immediately - bookmark list size: ${bookmarkIds.size}")

                Log.e("BookMarkReSync", "PostCompose: Calling onBookmarkClicked for API logic")
                // Runs after the save and the UI refresh, so the screen already shows the change
                // before this call.
                postFragment.onBookmarkClicked(postId, bookmarked, ProductSelectionHandler.POST_LIST)
            }

            else -> {
                // Reached by every kind other than 0 to 9.
                val shippingScreen = host as ShippingMethodsFragment
                shippingScreen.binding.composeView.setContent { shippingScreen.Content() }
            }
        }
    }
}
