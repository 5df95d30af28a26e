/*
 * Shows the site's pages in a Compose-backed list view and opens a tapped page. onViewCreated
 * first sets the tap handler, then builds one PageListLambda of kind 0 and makes it the view's
 * content, which drives the loading. pageList and listConfig are public so that the observer and
 * lambda working for this fragment can read and fill them.
 */
package app.checkout

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.base.BaseFragment
import com.lanlazo.app.databinding.FragmentPageListComposeBinding
import com.lanlazo.app.network.ApiInterface
import com.lanlazo.app.network.models.pagesData.PagesDataItem
import repository.PageListRepository
import viewmodel.PageListViewModel

/** The site's pages by title, loaded as the list scrolls (PageListLambda); a tapped page opens. */
class PageListComposeFragment : BaseFragment<PageListViewModel, FragmentPageListComposeBinding, PageListRepository>() {

    /** The pages of a whole-list load (PageListComposeObserver). */
    val pageList = mutableListOf<PagesDataItem>()

    /** The paged list's flag for PageListLambda kinds other than 0: category rows, as in createPageList. */
    val listConfig = false

    override fun provideApplication(): Application = requireActivity().application

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentPageListComposeBinding.inflate(inflater, container, false)

    override fun createRepository() = PageListRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModelClass() = PageListViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The item id travels as the "page_id" string that PageDetailsFragment reads when it
        // loads.
        binding.amsPageListView.onItemClick = { navigateTo(PageDetailsFragment().apply { arguments = bundleOf("page_id" to it.itemId) }) }
        // The lambda is built once, outside setContent, so every recomposition calls the same
        // instance instead of creating a new one.
        val content = PageListLambda(0, this)
        binding.amsPageListView.setContent { content() }
    }
}
