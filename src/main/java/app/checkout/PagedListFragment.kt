/*
 * Shows the signed-in customer's orders as a paged RecyclerView under a Compose spinner.
 * onViewCreated sets up the title bar, adapter, pull to refresh and a load-state listener that
 * drives the loading flag. It then builds the auth header from the stored login and collects the
 * view model's paging flow, passing each emission to a PagingCollector. Without a stored login,
 * nothing is collected and the spinner is turned off.
 */
package app.checkout

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BackPressHandler
import app.base.BaseFragment
import app.checkout.ui.OrdersAdapter
import app.dispatch.CallbackDispatcher
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.lanlazo.app.R
import com.lanlazo.app.databinding.FragmentMyOrdersBinding
import com.lanlazo.app.network.ApiData
import com.lanlazo.app.network.ApiInterface
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import repository.MyOrdersRepository
import viewmodel.MyOrdersViewModel

/** My orders: the signed-in customer's orders, newest first, loaded a page at a time; pull to refresh. */
class PagedListFragment : BaseFragment<MyOrdersViewModel, FragmentMyOrdersBinding, MyOrdersRepository>() {

    /**
     * Absent arguments or a missing key read as false.
     */
    val fromBottom: Boolean
        get() = arguments?.getBoolean("fromBottom") == true

    val mAdapter = OrdersAdapter(this)
    /**
     * Compose state: reading it inside setContent subscribes the compose view, so each change
     * recomposes it.
     */
    private val loading = mutableStateOf(true)

    override fun provideApplication(): Application = requireActivity().application

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentMyOrdersBinding.inflate(inflater, container, false)

    override fun createRepository() = MyOrdersRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModelClass() = MyOrdersViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.amsTitleBar.setTitleBarStaticHeading(getString(R.string.checkout_my_orders))
        // Only when the screen is not opened with fromBottom does the title bar get a back button,
        // and that button goes through BackTitleBarListener.
        if (!fromBottom) {
            binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
            binding.amsTitleBar.setTitleBarListener(BackTitleBarListener(this))
        }
        // When loading is false, nothing is drawn, so the spinner disappears.
        binding.composeView.setContent { if (loading.value) progressContent() }
        binding.rvOrders.layoutManager = LinearLayoutManager(requireContext())
        binding.rvOrders.adapter = mAdapter
        // The pull to refresh is handled by CallbackDispatcher kind 7.
        binding.swipeRefresh.setOnRefreshListener(CallbackDispatcher(this, 7))
        // Only the refresh state drives the spinner. A refresh in Loading shows it, but appending
        // further pages does not.
        mAdapter.addLoadStateListener { loading.value = it.refresh is LoadState.Loading }

        // With no stored login, the spinner is turned off and onViewCreated returns before
        // collecting, so the list stays empty.
        val login = ApiData.getInstance().getLoginData(requireContext()) ?: return run { loading.value = false }
        viewLifecycleOwner.lifecycleScope.launch {
            // The header is the token type and access token joined by a space, such as "Bearer
            // abc". collectLatest cancels the handling of an older emission when a newer one
            // arrives, and the collection stops with the view's lifecycle.
            viewModel.orders("${login.token_type} ${login.access_token}").collectLatest {
                // A new PagingCollector is made for each emitted PagingData.
                PagingCollector(this@PagedListFragment, PagingCollector.KIND_PAGED_LIST_BASE).emit(it)
            }
        }
    }

    override fun handleBackNavigation() {
        // Back presses go through BackPressHandler kind 9.
        BackPressHandler(this, 9).handleOnBackPressed()
    }

    @Composable
    fun progressContent() {
        // The spinner is centred in a full-width box with 16 dp padding.
        Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
    }
}
