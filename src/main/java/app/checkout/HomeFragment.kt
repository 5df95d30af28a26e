/*
 * Home screen that rebuilds its sections from the dashboard response. onViewCreated sends
 * swipe-to-refresh to CallbackDispatcher kind 6, sets the cart composable, observes the dashboard,
 * the profile and the wishlist, and then calls loadContent and refreshUserData. showDashboard
 * turns each dashboard section into a heading and a RecyclerView through addSection, choosing the
 * adapter by item_type. Every tap ends in navigateTo with its arguments in a Bundle. cartItems is
 * Compose state that onResume reloads, so the cart list recomposes each time the screen comes
 * back.
 */
package app.checkout

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.checkout.ui.BlogBannerAdapter
import app.checkout.ui.BlogCategoriesAdapter
import app.checkout.ui.SingleColumnBlogCategoriesAdapter
import app.checkout.ui.CallbackLambda
import app.checkout.ui.PageListAdapter
import app.checkout.ui.RecentBlogAdapter
import app.dispatch.CallbackDispatcher
import app.utils.PriceFormatter
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import com.lanlazo.app.R
import com.lanlazo.app.databinding.FragmentHomeBinding
import com.lanlazo.app.network.ApiData
import com.lanlazo.app.network.ApiInterface
import com.lanlazo.app.network.Resource
import com.lanlazo.app.network.models.asyncDashboard.DashboardDataItem
import com.lanlazo.app.network.models.asyncDashboard.Value
import com.lanlazo.app.network.models.cart.CartProductItem
import com.lanlazo.app.ui.activities.HomeActivity
import repository.HomeRepository
import viewmodel.HomeViewModel

/**
 * The home screen: the dashboard's sections (blog banners, blog categories, recent posts, social
 * links) in llContainer, the products in the cart, and the title bar with the cart count. It also
 * refreshes the stored profile, wishlist and bookmarks of a logged-in user.
 */
class HomeFragment : BaseFragment<HomeViewModel, FragmentHomeBinding, HomeRepository>() {

    /** The cart block, which the compose part is sized to (LayoutHeightSyncTask kind 0). */
    val mCartLayoutParent: View get() = binding.llCartProducts

    /** The recent-posts block of the dashboard, once shown. */
    lateinit var mRecentlyAddedProductLayoutParent: View

    /**
     * Backed by mutableStateOf, so Content recomposes when onResume replaces the list; it holds an
     * empty list until the first onResume.
     */
    private var cartItems by mutableStateOf(emptyList<CartProductItem>())

    override fun provideApplication(): Application = requireActivity().application

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHomeBinding =
        FragmentHomeBinding.inflate(inflater, container, false)

    override fun createRepository(): HomeRepository =
        HomeRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModelClass(): Class<HomeViewModel> = HomeViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.amsTitleBar.setTitleBarStaticHeading(getString(R.string.app_name))
        // The refresh gesture goes to CallbackDispatcher kind 6; showDashboard stops the refresh
        // animation whatever the result.
        binding.swipeRefresh.setOnRefreshListener(CallbackDispatcher(this, 6))
        binding.cvCartProducts.setContent { ScreenComposable(1, this)() }
        viewModel.dashboard.observe(viewLifecycleOwner) { showDashboard(it) }
        viewModel.userProfile.observe(viewLifecycleOwner) { HomeUserProfileHandler(this)(it) }
        viewModel.wishList.observe(viewLifecycleOwner) { WishListObserver(this)(it) }
        // Both loads start on every view creation, so coming back from the back stack fetches the
        // dashboard and profile again.
        loadContent()
        refreshUserData()
    }

    override fun onResume() {
        super.onResume()
        // Read again on every resume, so lines added on other screens show up; the state write
        // makes Content recompose.
        cartItems = ApiData.getInstance().getCartProducts(requireContext())
        // The block is hidden for an empty cart, so the compose area takes no space.
        binding.llCartProducts.visibility = if (cartItems.isEmpty()) View.GONE else View.VISIBLE
        // Posted so LayoutHeightSyncTask kind 0 runs after the visibility change above, not in the
        // middle of onResume.
        binding.cvCartProducts.post(LayoutHeightSyncTask(binding.cvCartProducts, this, 0))
        // The badge and the bottom bar's count belong to HomeActivity.
        if (activity is HomeActivity) CartCountObserver(this)(true)
    }

    /** Loads the dashboard whose address the default data gives. */
    fun loadContent() {
        // Any missing link in the chain (no default data, no version info, no dashboard entry)
        // returns here before the spinner shows, so no request is made.
        val url = ApiData.getInstance().getDefaultData(requireContext())
            ?.api_version_info?.api_ams_wc_get_async_dashboard?.apiUrl ?: return
        binding.progressBar.visibility = View.VISIBLE
        viewModel.loadDashboard(url)
    }

    /** A logged-in user's profile (with wishlist and bookmarks) and wishlist, stored again. */
    private fun refreshUserData() {
        val context = requireContext()
        val login = ApiData.getInstance().getLoginData(context)
        val url = ApiData.getInstance().getDefaultData(context)?.api_version_info?.api_ams_wc_get_user_profile?.apiUrl
        // A guest, missing login data or a missing profile URL ends here, with nothing loaded and
        // the spinner untouched.
        if (!PriceFormatter.isLoggedIn(context) || login == null || url == null) return
        // Example: token_type Bearer and access_token xyz give the header value "Bearer xyz".
        val token = "${login.token_type} ${login.access_token}"
        binding.progressBar.visibility = View.VISIBLE
        viewModel.loadUserProfile(url, token)
        // Both calls use the same token and are started together, so the wishlist request does not
        // wait for the profile.
        viewModel.loadWishList(token)
    }

    private fun showDashboard(resource: Resource<ArrayList<DashboardDataItem>>) {
        // Both indicators are cleared before the check, so a failed load still stops the
        // animation; only a Success rebuilds the sections.
        binding.swipeRefresh.isRefreshing = false
        binding.progressBar.visibility = View.GONE
        if (resource !is Resource.Success) return
        // Old sections are removed so a refresh replaces them instead of stacking duplicates; the
        // social row lives outside llContainer and is cleared in showSocialIcons.
        binding.llContainer.removeAllViews()
        val context = requireContext()
        for (section in resource.value) {
            // A section with no value list is skipped entirely.
            val items = section.value ?: continue
            // item_type picks the adapter, and unknown types add nothing. A recent_blogs section
            // also sets mRecentlyAddedProductLayoutParent, which stays uninitialized until one
            // arrives, so reading it earlier throws.
            when (section.item_type) {
                "blog_banners" -> addSection(section.title, null, BlogBannerAdapter(items) { openPost(it) },
                    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
                "blog_categories" -> {
                    // The default is 3 when the style gives no count. Exactly 1 uses the
                    // single-column adapter with a linear list; any other count builds a grid, so
                    // 2 gives two columns.
                    val columns = section.style.blog_categories_columns ?: 3
                    // One callback, shared by whichever category adapter is built, opens
                    // PostComposeFragment filtered to the tapped category.
                    val open = BlogSelectedCallback { id, name -> openCategory(id, name) }
                    if (columns == 1) {
                        addSection(section.title, { navigateTo(CategoryFragment()) },
                            SingleColumnBlogCategoriesAdapter(context, items, section.style, open), LinearLayoutManager(context))
                    } else {
                        addSection(section.title, { navigateTo(CategoryFragment()) },
                            BlogCategoriesAdapter(context, items, section.style, open), GridLayoutManager(context, columns))
                    }
                }
                "recent_blogs" -> mRecentlyAddedProductLayoutParent = addSection(section.title,
                    { navigateTo(PostComposeFragment()) }, RecentBlogAdapter(context, items) { openPost(it) },
                    LinearLayoutManager(context))
                "social_icons" -> showSocialIcons(items)
                "pages" -> addSection(section.title, { navigateTo(PageListComposeFragment()) },
                    PageListAdapter(items) { navigateTo(PageDetailsFragment().apply { arguments = bundleOf("page_id" to it.id.toString()) }) },
                    LinearLayoutManager(context))
            }
        }
    }

    /** A section of the dashboard: a heading with an optional "View all", and its list. */
    private fun addSection(
        title: String?,
        viewAll: (() -> Unit)?,
        adapter: RecyclerView.Adapter<*>,
        layout: RecyclerView.LayoutManager,
    ): View {
        val context = requireContext()
        val section = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // A null title drops the whole header, and with it the View all link even when viewAll is
        // given.
        if (title != null) {
            val header = LinearLayout(context).apply { setPadding(32, 32, 32, 0) }
            // Width 0 with weight 1 lets the title take the row's spare width, which pushes View
            // all to the right edge.
            header.addView(TextView(context).apply {
                text = title
                textSize = 18f
                setTextColor(ContextCompat.getColor(context, R.color.home_text))
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            if (viewAll != null) header.addView(TextView(context).apply {
                setText(R.string.view_all)
                setTextColor(ContextCompat.getColor(context, R.color.home_link))
                setOnClickListener { viewAll() }
            })
            section.addView(header)
        }
        section.addView(RecyclerView(context).apply {
            layoutManager = layout
            this.adapter = adapter
            // Nested scrolling is off so the list moves with the page instead of scrolling on its
            // own.
            isNestedScrollingEnabled = false
        })
        binding.llContainer.addView(section)
        // Returned so a caller can keep a handle on the block, as the recent_blogs branch does.
        return section
    }

    /** The social links, one button each, opened in the browser. */
    private fun showSocialIcons(links: List<Value>) {
        // Cleared first so a refresh does not duplicate buttons; the row is shown even when links
        // is empty.
        binding.llSocialIcons.removeAllViews()
        for (link in links) {
            binding.llSocialIcons.addView(TextView(requireContext()).apply {
                text = link.name
                setPadding(24, 16, 24, 16)
                setTextColor(ContextCompat.getColor(context, R.color.home_link))
                // Each link string goes to ACTION_VIEW as it is; if no installed app handles it,
                // startActivity throws ActivityNotFoundException.
                setOnClickListener { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link.link))) }
            })
        }
        binding.llSocialIcons.visibility = View.VISIBLE
    }

    private fun openPost(post: Value) {
        // The id is turned into a string under post_id, the same way pages pass page_id.
        navigateTo(PostDetailFragment().apply { arguments = bundleOf("post_id" to post.id.toString()) })
    }

    private fun openCategory(id: String, name: String) {
        navigateTo(PostComposeFragment().apply { arguments = bundleOf("category_id" to id, "category_name" to name) })
    }

    /** A cart line's product (CallbackLambda type 12). */
    fun openProductDetails(product: Value, attributes: String) {
        // The new screen gets the product id under product_id.
        navigateTo(ProductDetailsFragment().apply { arguments = bundleOf("product_id" to product.id) })
    }

    /** The compose part (ScreenComposable kind 1): the products in the cart; a tap opens one. */
    @Composable
    fun Content() {
        // Reads cartItems, so replacing the list in onResume redraws these rows.
        Column {
            for (item in cartItems) {
                // Each row's tap passes its cart item to CallbackLambda with type 12, with this
                // fragment as the receiver.
                Text(
                    item.name,
                    Modifier.fillMaxWidth().clickable { CallbackLambda(12, item, this@HomeFragment).invoke(null) }
                        .padding(16.dp, 12.dp),
                    AMSThemeColorUtils.defaultPrimaryColor,
                )
            }
        }
    }
}
