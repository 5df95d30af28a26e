/*
 * Hosts a web page in the customWebview of a SplashViewModel-based fragment. onViewCreated keeps
 * that web view in chatView and loads the "url" argument into it.
 */
package app.checkout

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import com.appmysite.baselibrary.webview.AMSWebView
import com.lanlazo.app.databinding.FragmentCustomWebBinding
import com.lanlazo.app.network.ApiInterface
import repository.SplashRepository
import viewmodel.SplashViewModel

/** The chat screen: the store's chat page ("url") in a web view, which sees back first. */
class ChatHostFragment : BaseFragment<SplashViewModel, FragmentCustomWebBinding, SplashRepository>() {
    /**
     * Null until onViewCreated, which sets it to the binding's web view.
     */
    var chatView: AMSWebView? = null
    /**
     * False when there are no arguments or the flag was never put.
     */
    val fromBottom get() = arguments?.getBoolean("fromBottom") == true

    override fun provideApplication(): Application = requireActivity().application
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentCustomWebBinding.inflate(inflater, container, false)
    override fun createRepository() = SplashRepository(remoteDataSource.buildApi(ApiInterface::class.java))
    override fun getViewModelClass() = SplashViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        chatView = binding.customWebview
        // Without a "url" argument nothing is loaded and the web view stays empty.
        arguments?.getString("url")?.let { chatView?.loadWebUrl(it) }
    }
}
