/*
 * Lists the site's pages in amsPageListView. onViewCreated makes a tap open PageDetailsFragment
 * with the tapped item's itemId as "page_id" and makes retry reload. It passes every pages result
 * from the view model to a PageListObserver, then requests the first load.
 */
package app.checkout

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.base.BaseFragment
import com.lanlazo.app.databinding.FragmentCustomPageListBinding
import com.lanlazo.app.network.ApiInterface
import com.lanlazo.app.network.models.pagesData.PagesDataItem
import repository.CustomPageRepository
import viewmodel.CustomPageViewModel

/** The site's pages, all at once and sorted by title (PageListObserver); a tapped page opens. */
class CustomPageListFragment : BaseFragment<CustomPageViewModel, FragmentCustomPageListBinding, CustomPageRepository>() {

    /**
     * Created empty with the fragment, so it outlives a destroyed view as long as the fragment
     * instance lives.
     */
    val pages = mutableListOf<PagesDataItem>()

    override fun provideApplication(): Application = requireActivity().application

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentCustomPageListBinding.inflate(inflater, container, false)

    override fun createRepository() = CustomPageRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModelClass() = CustomPageViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.amsPageListView.onItemClick = { navigateTo(PageDetailsFragment().apply { arguments = bundleOf("page_id" to it.itemId) }) }
        binding.amsPageListView.onRetry = { viewModel.loadPages() }
        val observer = PageListObserver(this)
        // Observing with viewLifecycleOwner stops delivery when the view is destroyed and starts a
        // fresh observer with each new view.
        viewModel.pages.observe(viewLifecycleOwner) { observer(it) }
        // A load is requested each time a view is created, not only the first time.
        viewModel.loadPages()
    }
}
