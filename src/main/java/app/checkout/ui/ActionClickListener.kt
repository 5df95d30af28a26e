/*
 * Routes a click to one of three handlers, chosen by an integer kind fixed when the listener is
 * built. The gallery constructor always sets kind 2, while the adapter constructor takes kind from
 * the caller. On a click, the target and payload are cast back to the types that kind expects,
 * then passed to the matching adapter listener or fragment method.
 */
package app.checkout.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.checkout.GalleryFragment
import com.lanlazo.app.network.models.cart.CartProductItem
import com.lanlazo.app.network.models.cart.CouponsAppliedProduct

class ActionClickListener : View.OnClickListener {
    /**
     * Kind must match the real types of target and payload, or the casts in onClick throw; values
     * other than 0, 1 and 2 make a click do nothing.
     */
    val kind: Int
    val position: Int
    val target: Any
    val payload: Any

    constructor(
        fragment: GalleryFragment,
        position: Int,
        items: List<*>
    ) {
        this.kind = 2
        this.target = fragment
        this.position = position
        this.payload = items
    }

    constructor(
        adapter: RecyclerView.Adapter<*>,
        item: Any,
        position: Int,
        kind: Int
    ) {
        this.kind = kind
        this.target = adapter
        this.payload = item
        this.position = position
    }

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val cartProductAdapter = target as CartProductAdapter
                val cartProductItem = payload as CartProductItem
                // Passes true and a quantity of 0, whereas QuantityClickListener passes false with
                // the new quantity.
                cartProductAdapter.listener(cartProductItem, true, position, 0)
            }

            1 -> {
                val couponsAdapter = target as CouponsAdapter
                val coupon = payload as CouponsAppliedProduct.CouponProperties
                couponsAdapter.listener(coupon.code, position)
            }

            2 -> {
                val fragment = target as GalleryFragment
                val items = payload as List<*>
                fragment.binding.viewPager.setCurrentItem(position)
                GalleryFragment.selectItem(fragment, position, items as ArrayList<*>)
            }
        }
    }
}
