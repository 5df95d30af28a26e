/*
 * Shows the signed-in user's wishlist as a paged product list drawn in a Compose view.
 * onViewCreated reads the stored default data, settings and login, then wires the title bar, the
 * product tap and the cart-badge observer. If the user is signed in, it builds the auth token and
 * asks the view model for the wishlist, whose result goes to WishListResultHandler. showWishList,
 * setItems and setLoading update the product flow, the loaded items and the loading flag. Content
 * reads these to choose between the empty state and the paged list.
 */
package app.checkout

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import app.base.BaseFragment
import app.checkout.ui.CallbackLambda
import app.utils.PriceFormatter
import com.appmysite.baselibrary.custompost.AMSPostListValue
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import com.lanlazo.app.R
import com.lanlazo.app.databinding.FragmentWishListBinding
import com.lanlazo.app.network.ApiData
import com.lanlazo.app.network.ApiInterface
import com.lanlazo.app.network.Resource
import com.lanlazo.app.network.models.asyncDashboard.Value
import com.lanlazo.app.network.models.defaultData.DefaultData
import com.lanlazo.app.network.models.settings.SettingsData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import repository.ProductListRepository
import viewmodel.ProductGridViewModel
import viewmodel.SharedViewModel

/** The signed-in user's wishlist, 20 products a page, with the cart count in its title bar. */
class WishListFragment :
    BaseFragment<ProductGridViewModel, FragmentWishListBinding, ProductListRepository>(), AMSTitleBarListener {

    /**
     * Assigned in onViewCreated before anything else reads it. showWishList depends on it, so it
     * must not run earlier.
     */
    lateinit var defaultData: DefaultData
    private var settings: SettingsData? = null
    /**
     * Stays empty when the user is not signed in, and in that case the wishlist is never
     * requested.
     */
    private var token = ""
    /**
     * Starts as an empty flow so that Content can collect something before the first request.
     */
    private val products = mutableStateOf<Flow<PagingData<AMSPostListValue>>>(emptyFlow())
    /**
     * Compose state: writing it recomposes Content, which reads it together with items.
     */
    private val loading = mutableStateOf(false)

    /** The wish-listed products loaded so far. */
    val items = mutableListOf<Value>()

    /**
     * Created lazily on the first getMainViewModel call, with store, factory and extras from
     * ActivityStoreProvider kinds 0, 2 and 1.
     */
    private val mainViewModel = ViewModelLazy(
        SharedViewModel::class,
        { ActivityStoreProvider(this, 0)() as ViewModelStore },
        { ActivityStoreProvider(this, 2)() as ViewModelProvider.Factory },
        { ActivityStoreProvider(this, 1)() as CreationExtras }
    )

    fun getMainViewModel() = mainViewModel.value

    override fun getViewModelClass() = ProductGridViewModel::class.java

    override fun createRepository() = ProductListRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentWishListBinding.inflate(inflater, container, false)

    override fun provideApplication(): Application = requireActivity().application

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to an empty DefaultData, so defaultData is always initialised after this
        // line.
        defaultData = ApiData.getInstance().getDefaultData(requireContext()) ?: DefaultData()
        settings = ApiData.getInstance().getSettingsData(requireContext())
        binding.titleBarPosts.setTitleBarStaticHeading(getString(R.string.wishlist))
        binding.titleBarPosts.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        binding.titleBarPosts.setTitleBarListener(this)
        // Taps go through openProduct, which opens only products that are present in items.
        binding.cvProductList.onItemClick = { openProduct(it) }
        // Observed with the view's lifecycle. Each badge event is handed to CallbackLambda kind 16
        // together with the cart products read at that moment.
        getMainViewModel().badgeUpdated.observe(viewLifecycleOwner) {
            CallbackLambda(16, ApiData.getInstance().getCartProducts(requireContext()), this)(it)
        }

        val login = ApiData.getInstance().getLoginData(requireContext())
        // Both checks must pass. Otherwise a toast asks the user to sign in, token stays empty and
        // nothing is loaded.
        if (!PriceFormatter.isLoggedIn(requireContext()) || login == null) {
            Toast.makeText(requireContext(), R.string.login_for_wishlist, Toast.LENGTH_SHORT).show()
            return
        }
        // For example, token_type "Bearer" and access_token "abc" give "Bearer abc".
        token = "${login.token_type} ${login.access_token}"
        // The wishlist is read afresh; WishListResultHandler stores it and shows its products.
        PriceFormatter.lastSource = "WishListFragment"
        // The observer is tied to the view lifecycle, so results that arrive after the view is
        // destroyed are not handled.
        viewModel.wishList.observe(viewLifecycleOwner) { WishListResultHandler(this)(it) }
        // Called only after the observer is registered.
        viewModel.loadWishList(token)
    }

    /** Shows the wishlist's products, loaded anew (also the offline state's retry). */
    fun showWishList() {
        // Cleared first so that products from an earlier load can't be matched by openProduct
        // while the new pages arrive.
        items.clear()
        // The reset shows the list rather than the empty state until a page reports otherwise
        // through setLoading.
        loading.value = false
        // Each review flag is true only when its setting equals "yes". For example, "no" or a
        // missing setting gives false.
        products.value = viewModel.wishListProducts(
            this, token, defaultData,
            PriceFormatter.setting(settings, "woocommerce_enable_review_rating") == "yes",
            PriceFormatter.setting(settings, "woocommerce_enable_reviews") == "yes"
        )
        // Replaces the Compose content on every call, so a retry rebuilds the list around the new
        // flow.
        binding.cvProductList.setContent { ScreenComposable(7, this)() }
    }

    /** The store's stock display format and the context, for the stock lines. */
    fun session(): Pair<Any?, Any?> =
        Pair(PriceFormatter.setting(settings, "woocommerce_stock_format").orEmpty(), requireContext())

    /** True after a page came back empty or failed: with nothing loaded, the list shows its empty state. */
    fun setLoading(loading: Boolean) {
        this.loading.value = loading
    }

    fun setItems(list: List<Value>) {
        // Appends to the list. showWishList clears it, so pages accumulate in the order they load.
        items.addAll(list)
    }

    private fun openProduct(item: AMSPostListValue) {
        // Matches the id as text: id 42 matches itemId "42". A tap on a product not in items does
        // nothing.
        val product = items.firstOrNull { it.id.toString() == item.itemId } ?: return
        // Stored before navigating, so it is already in place when the detail screen opens.
        ApiData.getInstance().selectedProduct = Resource.Success(product)
        navigateTo(ProductDetailsFragment())
    }

    @Composable
    fun Content() {
        // The empty state needs both a failed or empty page and no loaded items; once any items
        // are present, the list stays.
        if (loading.value && items.isEmpty()) {
            binding.cvProductList.CreateEmptyProducts()
        } else {
            binding.cvProductList.ProductList(products.value.collectAsLazyPagingItems())
        }
    }

    /**
     * Hands off to the activity's back dispatcher, so the title bar's back button behaves like the
     * system back.
     */
    override fun onLeftButtonClick(leftButtonType: AMSTitleBar.LeftButtonType) =
        requireActivity().onBackPressedDispatcher.onBackPressed()
}
