/*
 * Shows one site page: the view model loads the page whose id came in the "page_id" argument, and
 * each successful result hands its rendered title and content to the page view. Because the
 * observer is tied to viewLifecycleOwner, results stop reaching the binding once the view is
 * destroyed.
 */
package app.checkout

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import com.lanlazo.app.databinding.FragmentPageDetailsBinding
import com.lanlazo.app.network.ApiInterface
import com.lanlazo.app.network.Resource
import repository.CustomPageRepository
import viewmodel.CustomPageViewModel

/** A page of the site ("page_id" argument): its title and content. */
class PageDetailsFragment : BaseFragment<CustomPageViewModel, FragmentPageDetailsBinding, CustomPageRepository>() {

    override fun provideApplication(): Application = requireActivity().application

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentPageDetailsBinding.inflate(inflater, container, false)

    override fun createRepository() = CustomPageRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModelClass() = CustomPageViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.page.observe(viewLifecycleOwner) {
            // Loading and Failure emissions are ignored, so after a failed load the view keeps
            // whatever it already showed. A null title or content is passed on as null.
            if (it is Resource.Success) binding.amsPageDetailView.loadPage(it.value.title?.rendered, it.value.content?.rendered)
        }
        // A missing "page_id" becomes an empty id, which is still passed to loadPage.
        viewModel.loadPage(requireArguments().getString("page_id").orEmpty())
    }
}
