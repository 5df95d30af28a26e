package app.checkout.ui

import android.view.View
import app.checkout.BlogSelectListener
import app.checkout.PageSelectionListener
import com.appmysite.baselibrary.custompages.AMSCustomPageView
import com.appmysite.baselibrary.custompages.AMSCustomPagesValue
import com.appmysite.baselibrary.custompost.AMSPostListAdapter
import com.appmysite.baselibrary.custompost.AMSPostListValue
import com.appmysite.baselibrary.custompost.AMSProductListAdapter
import com.appmysite.baselibrary.model.AMSSideMenuItem
import com.appmysite.baselibrary.posts.AMSFilterMainListAdapter
import com.appmysite.baselibrary.posts.AMSFilterModel
import com.appmysite.baselibrary.product.AMSProductDetailValue
import com.appmysite.baselibrary.product.AMSProductDetailsComposeView
import com.appmysite.baselibrary.sidemenu.AMSSideMenuRecycleViewAdapter
import com.appmysite.baselibrary.sidemenu.AMSSideMenuSubRecyclerAdapter
import com.lanlazo.app.network.models.asyncDashboard.Value
import com.lanlazo.app.network.models.order.CreateOrderResponse

// Shared click listener; kind selects which target receives the click and its data
class ClickDispatcher(
    val kind: Int,
    val target: Any,
    val data: Any
) : View.OnClickListener {

    /**
     * Kind must match the types of target and data. A mismatch throws ClassCastException when the
     * view is clicked, not when the listener is built.
     */
    override fun onClick(v: View) {
        when (kind) {
            0 -> (target as BlogSelectListener)(data as Value)
            1 -> (target as PageSelectionListener)(data as Value)
            // Kind 2 always passes false as the second argument and takes the third from the
            // handler's own flag.
            2 -> {
                val h = target as OrderHandler
                h.callback(data as CreateOrderResponse, false, h.flag)
            }
            3 -> (target as StringHandler).callback(data as String)
            // Kinds 4 to 9 forward the target, the data and the clicked view to static helpers on
            // library classes.
            4 -> AMSCustomPageView.b(target as AMSCustomPageView, data as AMSCustomPagesValue, v)
            5 -> AMSPostListAdapter.a(target as AMSPostListAdapter, data as AMSPostListValue, v)
            6 -> AMSProductListAdapter.c(target as AMSProductListAdapter, data as AMSPostListValue, v)
            7 -> AMSFilterMainListAdapter.a(target as AMSFilterMainListAdapter, data as AMSFilterModel, v)
            8 -> AMSProductDetailsComposeView.e(target as AMSProductDetailsComposeView, data as AMSProductDetailValue, v)
            // Any kind outside 0 to 9 falls through to the side-menu sub-adapter branch.
            9 -> AMSSideMenuRecycleViewAdapter.b(target as AMSSideMenuRecycleViewAdapter, data as AMSSideMenuItem, v)
            else -> AMSSideMenuSubRecyclerAdapter.b(target as AMSSideMenuSubRecyclerAdapter, data as AMSSideMenuItem, v)
        }
    }
}
