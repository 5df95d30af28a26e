/*
 * Shows the store's products as a paged list and keeps it in step with login, the filter screen
 * and network state. onViewCreated reads cached default and settings data, builds the query and
 * sets up the title bar, filter chips and compose content. It then loads products, fetching the
 * profile first when signed in. loadProducts clears the view model's list state and swaps in a new
 * paging flow, which ProductListContent collects. The public entry points showEmptyState,
 * onNetworkError and onProductsLoaded report back. listState.stateFlow is set to 0 when nothing
 * loaded, 1 for the list and 2 for a network error.
 */
package app.checkout

import android.app.Application
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.base.GenericListAdapter
import app.utils.PriceFormatter
import com.appmysite.baselibrary.custompost.AMSPostListValue
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import com.lanlazo.app.R
import com.lanlazo.app.databinding.FragmentProductListComposeBinding
import com.lanlazo.app.network.ApiData
import com.lanlazo.app.network.ApiInterface
import com.lanlazo.app.network.Resource
import com.lanlazo.app.network.models.asyncDashboard.Value
import com.lanlazo.app.network.models.defaultData.DefaultData
import com.lanlazo.app.network.models.settings.SettingsData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import repository.ProductListRepository
import viewmodel.ProductDetailsViewModel
import viewmodel.ProductListViewModel

/**
 * The product list: the store's products, 20 a page, optionally of the "category_id" argument and
 * narrowed by ProductFilterFragment, with its empty and offline states.
 */
class ProductListFragment :
    BaseFragment<ProductListViewModel, FragmentProductListComposeBinding, ProductListRepository>(), AMSTitleBarListener {

    /**
     * Always assigned in onViewCreated, with an empty DefaultData as fallback, so later reads find
     * a value.
     */
    lateinit var defaultData: DefaultData
    private var settings: SettingsData? = null
    /**
     * Parameters for every page load. "category" holds an Int from the arguments or a comma-joined
     * id string from the filter screen.
     */
    private val query = HashMap<String, Any>()
    /**
     * Replacing this value in loadProducts makes ProductListContent recompose and collect the new
     * flow instead of the old one.
     */
    private val products = mutableStateOf<Flow<PagingData<AMSPostListValue>>>(emptyFlow())

    /** The filters the list is narrowed by, shown above it (ActionRunnable kind 5 replaces them). */
    var listAdapter: GenericListAdapter? = null

    override fun getViewModelClass() = ProductListViewModel::class.java

    override fun createRepository() = ProductListRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentProductListComposeBinding.inflate(inflater, container, false)

    override fun provideApplication(): Application = requireActivity().application

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        defaultData = ApiData.getInstance().getDefaultData(requireContext()) ?: DefaultData()
        settings = ApiData.getInstance().getSettingsData(requireContext())
        val categoryId = arguments?.getInt("category_id") ?: 0
        // Only a positive id restricts the list. A missing argument gives 0, which lists every
        // product.
        if (categoryId > 0) query["category"] = categoryId

        binding.amsTitleBar.setTitleBarStaticHeading(arguments?.getString("title") ?: getString(R.string.products))
        // Screens opened from the bottom bar get no back button. A missing flag counts as not from
        // the bottom.
        if (arguments?.getBoolean("fromBottom") != true) binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        if (PriceFormatter.isWishlistEnabled()) binding.amsTitleBar.setRightButton(AMSTitleBar.RightButtonType.WISH)
        binding.amsTitleBar.setTitleBarListener(this)

        // Each chip row is a TextView given one title string. The adapter starts empty.
        listAdapter = GenericListAdapter(R.layout.layout_item_filter_chip, emptyList(), false) { _, item, _, row ->
            (row as TextView).text = item as String
        }
        binding.rvFilters.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.rvFilters.adapter = listAdapter
        binding.btnFilter.setOnClickListener {
            // The filter screen always gets the original argument id, not the current filter, so
            // it offers that category's subcategories again.
            navigateTo(ProductFilterFragment().apply { arguments = bundleOf("category_id" to categoryId) })
        }
        // Tied to viewLifecycleOwner, so the listener is dropped when the view is destroyed.
        parentFragmentManager.setFragmentResultListener("product_filter", viewLifecycleOwner) { _, result -> applyFilter(result) }

        binding.amsProductListComposeView.onItemClick = { openProduct(it) }
        // Retry reloads from scratch, clearing both lists through loadProducts.
        binding.amsProductListComposeView.onRetry = { loadProducts() }
        binding.amsProductListComposeView.setContent { ScreenComposable(4, this)() }
        viewLifecycleOwner.lifecycleScope.launch { FlowCollectingContinuation(viewModel).collect() }

        // Signed in, the wishlist comes with the profile, before the products mark their hearts.
        val login = ApiData.getInstance().getLoginData(requireContext())
        val profileUrl = defaultData.api_version_info?.api_ams_wc_get_user_profile?.apiUrl
        // All three must hold. Otherwise the products load at once without waiting for the
        // profile.
        if (PriceFormatter.isLoggedIn(requireContext()) && login != null && profileUrl != null) {
            // Every profile emission, whether it succeeds or fails, goes to UserProfileHandler and
            // then reloads the products. Each later emission therefore reloads the list again.
            viewModel.userProfile.observe(viewLifecycleOwner) {
                UserProfileHandler(this)(it)
                loadProducts()
            }
            // The header is the token type and the access token joined by one space.
            viewModel.loadUserProfile(profileUrl, "${login.token_type} ${login.access_token}")
        } else {
            loadProducts()
        }
    }

    private fun loadProducts() {
        // Both lists are cleared together because openProduct takes an index from items and reads
        // rawItems at that index. They must stay aligned.
        viewModel.listState.rawItems.clear()
        viewModel.listState.items.clear()
        // State 1 replaces any earlier empty or error state while the new pages load.
        viewModel.listState.stateFlow.value = 1
        // Each rating flag is true only when the setting equals "yes" exactly. Any other value
        // gives false.
        products.value = viewModel.products(
            this, ProductDetailsViewModel.PRODUCTS_URL, query, defaultData,
            PriceFormatter.setting(settings, "woocommerce_enable_review_rating") == "yes",
            PriceFormatter.setting(settings, "woocommerce_enable_reviews") == "yes"
        )
    }

    private fun applyFilter(result: Bundle) {
        // An empty id string, which is sent when nothing was picked, removes the category
        // entirely, including one that came from the arguments.
        val ids = result.getString("category").orEmpty()
        if (ids.isEmpty()) query.remove("category") else query["category"] = ids
        // The chips get a single entry holding all joined titles, or no entry when the title is
        // absent or empty.
        ActionRunnable(5, this, ArrayList(listOfNotNull(result.getString("title")?.takeIf { it.isNotEmpty() }))).run()
        loadProducts()
    }

    /** Opens a product with what the list loaded of it. */
    private fun openProduct(item: AMSPostListValue) {
        // An id's position in items is its product's position in rawItems. An id not found gives
        // -1, and nothing opens.
        val index = viewModel.listState.items.indexOf(item.itemId)
        if (index < 0) return
        // The product reaches the details screen through the ApiData singleton rather than through
        // fragment arguments.
        ApiData.getInstance().selectedProduct = Resource.Success(viewModel.listState.rawItems[index])
        navigateTo(ProductDetailsFragment())
    }

    /** The store's stock display format and the context, for the stock lines. */
    fun getContextArgs(): Pair<Any?, Any?> =
        Pair(PriceFormatter.setting(settings, "woocommerce_stock_format").orEmpty(), requireContext())

    /** Each page reports whether it was empty; only a list with nothing loaded shows the empty state. */
    fun showEmptyState(empty: Boolean) {
        // For example, a later page that reports empty after earlier pages loaded items leaves
        // rawItems non-empty, so the state stays 1.
        viewModel.listState.stateFlow.value = if (empty && viewModel.listState.rawItems.isEmpty()) 0 else 1
    }

    fun onNetworkError() {
        viewModel.listState.stateFlow.value = 2
    }

    /**
     * Wraps the page's products as a success and hands them to ResourceLoadHandler together with
     * the view model.
     */
    fun onProductsLoaded(products: List<Value>) = ResourceLoadHandler(viewModel)(Resource.Success(products))

    override fun onFirstVisible() = loadProducts()

    /**
     * When BaseFragment calls this hook, the list shows the network error state.
     */
    override fun onSecondVisible() = onNetworkError()

    fun logger() = this

    fun log(message: String) {
        Log.d("ListViewModel", "$message: profile refreshed")
    }

    @Composable
    fun Content() {
        // Reading screenState.intValue here makes Content recompose with the new value whenever
        // the state changes.
        ProductListComposeLambda(this, viewModel.screenState.intValue)()
    }

    @Composable
    fun ProductListContent() {
        // Collects whichever flow products holds at composition time, so a new flow from
        // loadProducts replaces the displayed pages.
        binding.amsProductListComposeView.ProductList(products.value.collectAsLazyPagingItems())
    }

    override fun onLeftButtonClick(leftButtonType: AMSTitleBar.LeftButtonType) =
        requireActivity().onBackPressedDispatcher.onBackPressed()

    override fun onRightButtonClick(rightButtonType: AMSTitleBar.RightButtonType) = navigateTo(WishListFragment())
}
