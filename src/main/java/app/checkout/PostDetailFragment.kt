/*
 * Shows a post's page in a web view. It reads the "post_id" argument, observes the view model's
 * post detail and hands each emission to a PostDetailWebLoader. It also gives the web view an
 * activity-result launcher for file inputs, whose result returns through CallbackDispatcher kind
 * 4.
 */
package app.checkout

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import app.base.BaseFragment
import app.dispatch.CallbackDispatcher
import com.appmysite.baselibrary.webview.AMSWebView
import com.lanlazo.app.databinding.FragmentCustomWebBinding
import com.lanlazo.app.network.ApiInterface
import repository.DetailsRepository
import viewmodel.DetailsViewModel

/** A post ("post_id") shown as its page in the web view; the page's file inputs can pick a file. */
class PostDetailFragment : BaseFragment<DetailsViewModel, FragmentCustomWebBinding, DetailsRepository>() {

    /**
     * Set in onViewCreated, so reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var amsWebView: AMSWebView

    // The picked file goes back to the web view (CallbackDispatcher kind 4).
    private val filePicker = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        CallbackDispatcher(this, 4).onActivityResult(it)
    }

    override fun provideApplication(): Application = requireActivity().application

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCustomWebBinding =
        FragmentCustomWebBinding.inflate(inflater, container, false)

    override fun createRepository(): DetailsRepository =
        DetailsRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModelClass(): Class<DetailsViewModel> = DetailsViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        amsWebView = binding.customWebview
        // The web view launches this launcher for its file inputs.
        amsWebView.webViewMain.filePicker = filePicker
        // A new PostDetailWebLoader handles each emission.
        viewModel.postDetail.observe(viewLifecycleOwner) { PostDetailWebLoader(this)(it) }
        // A missing "post_id" becomes an empty id, which is still passed to loadPostDetail.
        viewModel.loadPostDetail(requireArguments().getString("post_id").orEmpty())
    }
}
