/*
 * Shows one product and acts on it. onViewCreated reads stored default data and settings, builds
 * the photo pager and the related-product list, wires the buttons and observers, then starts the
 * first load through the refresh dispatcher. Each product result goes to showProduct, which fills
 * the name, price, stock, photos and wishlist heart, asks for variations of a variable product
 * and, when opened by id, chooses related products. Choosing a variation rewrites the price and
 * stock and decides what addToCart stores in the locally kept cart. Wishlist changes go to the
 * server, and the result is stored and broadcast through SharedViewModel.
 */
package app.checkout

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.compose.ui.graphics.Color
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BackPressHandler
import app.base.BaseFragment
import app.checkout.ui.CallbackLambda
import app.checkout.ui.ProductPhotoAdapter
import app.dispatch.CallbackDispatcher
import app.utils.PriceFormatter
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.appmysite.baselibrary.custompost.AMSPostListValue
import com.android.billingclient.api.Purchase
import com.appmysite.baselibrary.custompost.AMSRelatedProductsPagingAdapter
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.AMSViewUtils
import com.lanlazo.app.BaseApplication
import com.lanlazo.app.R
import com.lanlazo.app.databinding.FragmentProductDetailsBinding
import com.lanlazo.app.interfaces.PurchaseCallback
import com.lanlazo.app.network.ApiData
import com.lanlazo.app.network.ApiInterface
import com.lanlazo.app.network.Resource
import com.lanlazo.app.network.models.asyncDashboard.Image
import com.lanlazo.app.network.models.asyncDashboard.Value
import com.lanlazo.app.network.models.cart.CartProductItem
import com.lanlazo.app.network.models.defaultData.DefaultData
import com.lanlazo.app.network.models.productDetail.ProductDetailsImageModel
import com.lanlazo.app.network.models.settings.SettingsData
import com.lanlazo.app.ui.activities.HomeActivity
import java.lang.ref.WeakReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import repository.ProductDetailsRepository
import viewmodel.ProductDetailsViewModel
import viewmodel.SharedViewModel

/**
 * A product: its photos, name, price, stock, variations, review count and related products, with
 * add to cart and the wishlist heart. It shows the product of the "product_id" argument, else the
 * one a list selected (ApiData.selectedProduct).
 */
class ProductDetailsFragment :
    BaseFragment<ProductDetailsViewModel, FragmentProductDetailsBinding, ProductDetailsRepository>(),
    ImageClickListener, PurchaseCallback {

    /**
     * Set first in onViewCreated, with an empty DefaultData as the fallback, so later reads never
     * find it uninitialised.
     */
    lateinit var defaultData: DefaultData
    /**
     * Null when no settings are stored; the PriceFormatter helpers receive it as it is.
     */
    private var settings: SettingsData? = null
    lateinit var adapter: ProductPhotoAdapter
    private lateinit var relatedAdapter: AMSRelatedProductsPagingAdapter
    /**
     * The running collection of related products. showRelatedProducts cancels it before starting a
     * new one, so an older collection stops feeding relatedAdapter.
     */
    private var relatedJob: Job? = null

    /** The related products loaded so far, page by page. */
    val relatedProductList = mutableListOf<Value>()
    var hideBackButton = false
    /**
     * The last known wishlist state of the current product. toggleWishlist asks the server for the
     * opposite state.
     */
    var isWishlisted = false
    /**
     * This value survives a reload of the variations: showVariations selects the variation with
     * this id again if the new list has it. While no variation in the list matches, addToCart adds
     * the product itself.
     */
    var selectedVariationId: Long? = null
    /**
     * Kept in the same order as the buttons in llVariations, because chooseVariation matches entry
     * i with button i.
     */
    private var variations: List<Value> = emptyList()

    /** Every product is asked of Google Play; one it sells there is bought through the billing flow. */
    var extrasEnabled = true

    /**
     * Used only in showProduct, where it decides whether related products are loaded.
     */
    val loadFromArguments: Boolean
        get() = arguments?.containsKey("product_id") == true

    /** The tint of the heart while the product is not on the wishlist. */
    val wishlistColor = Color(0xFF9E9E9E)

    /**
     * Built from the store, factory and extras that ActivityViewModelSupplier kinds 0, 2 and 1
     * return, so it is the instance shared with others using that same store. The wishlist, cart
     * badge, review and gallery updates pass through it.
     */
    val sharedState: SharedViewModel by ViewModelLazy(
        SharedViewModel::class,
        { ActivityViewModelSupplier(this, 0)() as ViewModelStore },
        { ActivityViewModelSupplier(this, 2)() as ViewModelProvider.Factory },
        { ActivityViewModelSupplier(this, 1)() as CreationExtras }
    )
    /**
     * Another name for sharedState, not a separate instance.
     */
    val galleryViewModel get() = sharedState

    /**
     * Uses the same store, factory and extras as sharedState. Being Lazy, the AuthStateHolder is
     * created only on first access.
     */
    val authState: Lazy<ViewModel> = ViewModelLazy(
        AuthStateHolder::class,
        { ActivityViewModelSupplier(this, 0)() as ViewModelStore },
        { ActivityViewModelSupplier(this, 2)() as ViewModelProvider.Factory },
        { ActivityViewModelSupplier(this, 1)() as CreationExtras }
    )

    override fun getViewModelClass() = ProductDetailsViewModel::class.java

    override fun createRepository() = ProductDetailsRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentProductDetailsBinding.inflate(inflater, container, false)

    override fun provideApplication(): Application = requireActivity().application

    override fun handleBackNavigation() {
        // Back presses go through BackPressHandler kind 10.
        BackPressHandler(this, 10).handleOnBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        defaultData = ApiData.getInstance().getDefaultData(requireContext()) ?: DefaultData()
        settings = ApiData.getInstance().getSettingsData(requireContext())
        // Read from the "fromBottom" argument; it is false when that argument is absent.
        hideBackButton = arguments?.getBoolean("fromBottom") == true
        adapter = ProductPhotoAdapter(arrayListOf(), defaultData, this)
        binding.viewPager.adapter = adapter
        // A tapped related product is opened through openRelatedProduct.
        relatedAdapter = AMSRelatedProductsPagingAdapter { openRelatedProduct(it) }
        binding.rvRelatedProducts.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.rvRelatedProducts.adapter = relatedAdapter

        // Kind 8 handles the pull to refresh; the same kind performs the first load at the end of
        // this method.
        binding.swipeRefresh.setOnRefreshListener(CallbackDispatcher(this, 8))
        binding.nestedScrollView.viewTreeObserver.addOnScrollChangedListener(ProductDetailsScrollListener(this))
        binding.clBack.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        // This works only under HomeActivity, where it selects tab 2; under any other activity the
        // tap does nothing.
        binding.clCart.setOnClickListener { (activity as? HomeActivity)?.selectTab(2) }
        binding.clWishlist.setOnClickListener { toggleWishlist() }
        binding.btnAddToCart.setOnClickListener { addToCart() }
        binding.tvCustomerReviews.setOnClickListener {
            // The id is read at tap time, so it belongs to whatever product the view model holds
            // then.
            val productId = viewModel.currentProduct().id
            navigateTo(NewReviewFragment().apply { arguments = bundleOf("product_id" to productId) })
        }

        viewModel.product.observe(viewLifecycleOwner) { showProduct(it) }
        viewModel.variations.observe(viewLifecycleOwner) { if (it is Resource.Success) showVariations(it.value) }
        viewModel.wishList.observe(viewLifecycleOwner) { onWishListResult(it) }
        sharedState.wishListRefresh.observe(viewLifecycleOwner) { WishlistUpdateHandler(this)(it) }
        sharedState.badgeUpdated.observe(viewLifecycleOwner, Observer(ProductCartCountObserver(this)))
        // A review just submitted changes the product's review count.
        sharedState.reviewedProductId.observe(viewLifecycleOwner) { id -> if (id != null && id == viewModel.currentProduct().id) loadProduct(id) }

        // Outside HomeActivity, the initial cart count update is skipped.
        if (activity is HomeActivity) ProductCartCountObserver(this)(true)
        // The first load is the pull to refresh's.
        CallbackDispatcher(this, 8).onRefresh()
    }

    /** The store's stock display format and the context, for the stock lines. */
    fun getContextPair(): Pair<String, Context> =
        Pair(PriceFormatter.setting(settings, "woocommerce_stock_format").orEmpty(), requireContext())

    /**
     * Shows the no-connection toast only while the given fragment is attached; the online state is
     * returned either way.
     */
    fun checkNetwork(context: Context, fragment: ProductDetailsFragment): Boolean {
        val online = PriceFormatter.isOnline(context)
        if (!online && fragment.isAdded) {
            Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT).show()
        }
        return online
    }

    /**
     * Clears the product fields, the variation buttons and list, and the photos, so a reload
     * starts blank. selectedVariationId is kept, which lets showVariations restore the choice.
     */
    fun resetProductViews() {
        binding.tvProductName.text = ""
        binding.tvPrice.text = ""
        binding.tvStock.text = ""
        binding.tvCustomerReviews.text = ""
        binding.llVariations.removeAllViews()
        variations = emptyList()
        adapter.updatePhotos(arrayListOf())
    }

    /** Starts the in-app purchase check of the product. */
    fun loadExtras(productId: Long) {
        // Runs in the fragment's lifecycleScope rather than the view's, so it can outlive the view
        // until the fragment is destroyed. The trailing lambda is empty.
        lifecycleScope.launch { BillingProductsLoader(extrasEnabled, this@ProductDetailsFragment, productId.toString()) {}.load() }
    }

    fun loadProduct(productId: Long) = viewModel.loadProduct(productId)

    fun loadRelatedProducts(relatedIds: List<Long>?) {
        // Null or empty ids hide the whole related section. Ids [12, 34] become the query
        // include=12,34.
        if (relatedIds.isNullOrEmpty()) {
            binding.llRelatedProducts.visibility = View.GONE
        } else {
            showRelatedProducts(hashMapOf("include" to relatedIds.joinToString(",")))
        }
    }

    /** The store's featured products, or its newest ones. */
    fun loadFilteredRelatedProducts(featured: Boolean) =
        showRelatedProducts(hashMapOf("featured" to if (featured) true else null))

    /**
     * Clears relatedProductList first, so openRelatedProduct only finds products that the new
     * query loaded.
     */
    private fun showRelatedProducts(query: HashMap<String, Any?>) {
        relatedProductList.clear()
        binding.llRelatedProducts.visibility = View.VISIBLE
        binding.productsView.visibility = View.VISIBLE
        binding.rvRelatedProducts.visibility = View.VISIBLE
        // Reviews and ratings count as on only when the store setting is exactly "yes".
        viewModel.relatedProducts(this, query, defaultData, isStoreSettingOn("woocommerce_enable_reviews"),
            isStoreSettingOn("woocommerce_enable_review_rating"))
        relatedJob?.cancel()
        // The collection is launched in the view's lifecycle scope, so it stops with the view.
        relatedJob = viewLifecycleOwner.lifecycleScope.launch { RelatedProductsCollector(this@ProductDetailsFragment, relatedAdapter).collect() }
    }

    private fun openRelatedProduct(item: AMSPostListValue) {
        // The full Value is found by comparing ids as strings with the tapped row. A row whose
        // product is not in relatedProductList does nothing.
        val product = relatedProductList.firstOrNull { it.id.toString() == item.itemId } ?: return
        // The new fragment gets no arguments, so it shows this selectedProduct. Its
        // loadFromArguments is false, so its showProduct does not load related products.
        ApiData.getInstance().selectedProduct = Resource.Success(product)
        navigateTo(ProductDetailsFragment())
    }

    /**
     * A missing setting is off.
     */
    private fun isStoreSettingOn(id: String) = PriceFormatter.setting(settings, id) == "yes"

    private fun showProduct(resource: Resource<Value>) {
        // The refresh spinner stops for every emission, including Loading.
        binding.swipeRefresh.isRefreshing = false
        if (resource !is Resource.Success) {
            // Loading returns without a message; only a Failure shows the toast.
            if (resource is Resource.Failure) Toast.makeText(requireContext(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
            return
        }
        val product = resource.value
        // The name is HTML, so entities and tags are rendered rather than shown as text.
        binding.tvProductName.text = Html.fromHtml(product.name.orEmpty(), Html.FROM_HTML_MODE_LEGACY)
        showPriceAndStock(product)
        adapter.updatePhotos(product.images ?: arrayListOf())
        // The stored wishlist holds ids as strings, so the product id is compared as a string.
        isWishlisted = ApiData.getInstance().getWishListData(requireContext()).contains(product.id.toString())
        setWishlistIcon(isWishlisted)
        // After the language model for the reviews heading is downloaded, CallbackLambda kind 13
        // receives the result together with this product.
        AMSLanguageUtils.downloadLanguageStaticModel(getString(R.string.customer_reviews)) { CallbackLambda(13, this, product)(it) }
        // Variations are requested only when the type is exactly "variable".
        if (product.type == "variable") viewModel.loadVariations(product.id)
        // Opened by id, the product's related products are known only now.
        if (loadFromArguments && defaultData.theme?.app_settings?.product_settings?.show_related_products_bool == 1) {
            // A null, empty or "default" filter uses the product's own related_ids. Any other
            // value chooses featured products when it is "featured" and the newest products
            // otherwise.
            val filter = defaultData.theme?.app_settings?.product_settings?.filter_related_products_by_on_detail_page
            if (filter.isNullOrEmpty() || filter == "default") loadRelatedProducts(product.related_ids)
            else loadFilteredRelatedProducts(filter == "featured")
        }
    }

    private fun showPriceAndStock(item: Value) {
        val currency = AMSViewUtils.asHtmlString2(defaultData.currency_symbol)
        // getPrices gives a pair whose first value is shown struck through on sale and whose
        // second value is the price shown and charged.
        val prices = PriceFormatter.getPrices(item, defaultData)
        val price = PriceFormatter.formatPrice(prices.second, settings, currency)
        // On sale, the regular price shows struck through before the price charged.
        binding.tvPrice.text = if (item.on_sale) {
            Html.fromHtml("<s>${PriceFormatter.formatPrice(prices.first, settings, currency)}</s> $price", Html.FROM_HTML_MODE_LEGACY)
        } else price
        // stock.first is the stock text; stock.second decides whether add to cart is enabled.
        val stock = PriceFormatter.getStockInfo(requireContext(), item, getContextPair().first)
        binding.tvStock.text = stock.first
        binding.btnAddToCart.isEnabled = stock.second
    }

    private fun showVariations(list: List<Value>) {
        variations = list
        binding.llVariations.removeAllViews()
        for (variation in list) {
            binding.llVariations.addView(Button(requireContext()).apply {
                // The label is the part after the last " - " in the name, so "Shirt - Blue" shows
                // "Blue". A name without " - " shows in full.
                text = variation.name.orEmpty().substringAfterLast(" - ")
                setOnClickListener { chooseVariation(variation) }
            })
        }
        // Restores an earlier choice when the new list still has it; otherwise no button is
        // selected.
        list.firstOrNull { it.id == selectedVariationId }?.let { chooseVariation(it) }
    }

    private fun chooseVariation(variation: Value) {
        selectedVariationId = variation.id
        // Marks only the button whose index matches the chosen variation, which depends on
        // variations and the buttons sharing their order.
        for (i in 0 until binding.llVariations.childCount) {
            binding.llVariations.getChildAt(i).isSelected = variations[i].id == variation.id
        }
        showPriceAndStock(variation)
        // ActionRunnable kind 4 runs with this variation only when the variation has an image.
        if (variation.image != null) ActionRunnable(4, arrayListOf(variation), this).run()
    }

    /** Puts the chosen variation, or the product, in the locally kept cart. */
    private fun addToCart() {
        val product = viewModel.currentProduct()
        // Without a selected variation found in variations, the product itself goes to the cart.
        val item = variations.firstOrNull { it.id == selectedVariationId } ?: product
        val cart = ApiData.getInstance().getCartProducts(requireContext())
        // Cart lines are matched by id, so the same variation added again only raises the
        // quantity.
        val line = cart.firstOrNull { it.id == item.id }
        if (line != null) {
            // Quantities are stored as strings: "2" becomes "3", and an unreadable quantity counts
            // as 0, so it becomes "1".
            line.quantity = ((line.quantity.toIntOrNull() ?: 0) + 1).toString()
        } else {
            val prices = PriceFormatter.getPrices(item, defaultData)
            // The name is always the parent product's. The image comes from the variation's
            // images, or from the product's when the variation has none. The attributes are empty
            // for the product itself and hold the name part after the last " - " for a variation.
            cart.add(CartProductItem(
                id = item.id,
                name = product.name.orEmpty(),
                imageUrl = (item.images ?: product.images)?.firstOrNull()?.src,
                attributes = if (item === product) "" else item.name.orEmpty().substringAfterLast(" - "),
                quantity = "1",
                price = prices.second,
                oldPrice = prices.first,
                onSale = item.on_sale,
                value = item,
                originalProduct = product
            ))
        }
        // The cart is saved before the badge signal, so badge observers that read the stored cart
        // already see the new line.
        ApiData.getInstance().setCartProducts(requireContext(), cart)
        sharedState.badgeUpdated.value = true
        Toast.makeText(requireContext(), R.string.added_to_cart, Toast.LENGTH_SHORT).show()
    }

    private fun toggleWishlist() {
        val login = ApiData.getInstance().getLoginData(requireContext())
        // Both a logged-in state and stored login data are needed, because the auth header is
        // built from the login.
        if (!PriceFormatter.isLoggedIn(requireContext()) || login == null) {
            Toast.makeText(requireContext(), R.string.login_for_wishlist, Toast.LENGTH_SHORT).show()
            return
        }
        // The server is asked for the opposite of the current state; the heart changes only when
        // onWishListResult receives the server's list.
        viewModel.updateWishList("${login.token_type} ${login.access_token}", viewModel.currentProduct().id, !isWishlisted)
    }

    private fun onWishListResult(resource: Resource<ArrayList<String>>) {
        if (resource is Resource.Success) {
            // The server's list replaces the stored wishlist entirely.
            ApiData.getInstance().setWishListData(requireContext(), resource.value)
            isWishlisted = resource.value.contains(viewModel.currentProduct().id.toString())
            setWishlistIcon(isWishlisted)
            onWishlistStateChanged(isWishlisted)
            PriceFormatter.lastSource = "ProductDetailsFragment"
            // The same tag is recorded in lastSource and sent with the refresh, so observers can
            // tell where the refresh came from.
            sharedState.notifyRefresh("ProductDetailsFragment")
        } else if (resource is Resource.Failure) {
            Toast.makeText(requireContext(), R.string.wishlist_update_failed, Toast.LENGTH_SHORT).show()
        }
    }

    fun setWishlistIcon(wishlisted: Boolean) =
        binding.ivWishlist.setImageResource(if (wishlisted) R.drawable.ic_wishlist_on else R.drawable.ic_wishlist_off)

    /** Says whether the product is on the wishlist, for the heart's readers. */
    fun onWishlistStateChanged(wishlisted: Boolean) {
        binding.ivWishlist.contentDescription = getString(if (wishlisted) R.string.in_wishlist else R.string.wishlist)
    }

    /** Opens the gallery at the tapped photo. */
    override fun onImageClicked(position: Int, photos: ArrayList<Image>) {
        // The image data is set before navigating, so GalleryFragment finds the position and
        // photos in the shared model.
        sharedState.imageData.value = ProductDetailsImageModel(position, photos)
        navigateTo(GalleryFragment())
    }

    /** Starts Google Play's purchase of the product. */
    fun launchBillingFlow(productId: String, productDetails: ProductDetails) {
        // The flow holds one product. The application keeps only a weak reference to this fragment
        // as the purchase callback, so the fragment can still be collected. Results return through
        // onPurchased, onPurchaseFailed and onBillingUnavailable.
        val params = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build()))
            .build()
        (provideApplication() as BaseApplication).purchaseCallback = WeakReference(this)
        (provideApplication() as BaseApplication).getBillingClient().launchBillingFlow(requireActivity(), params)
    }

    override fun onPurchased(purchase: Purchase) = showPurchaseResult(R.string.purchase_complete)
    override fun onPurchaseFailed() = showPurchaseResult(R.string.purchase_failed)
    override fun onBillingUnavailable() = showPurchaseResult(R.string.billing_unavailable)
    /**
     * When the fragment is detached, context is null and no toast is shown.
     */
    private fun showPurchaseResult(text: Int) { context?.let { Toast.makeText(it, text, Toast.LENGTH_SHORT).show() } }
}
