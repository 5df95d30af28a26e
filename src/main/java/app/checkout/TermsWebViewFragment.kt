/*
 * Fragment that shows a terms page in an AMSSimpleWebView under the heading "Terms & Conditions",
 * loading the URL from its "url" argument. It supplies the splash view model, binding and
 * repository BaseFragment needs, and registers a kind 14 BackPressHandler on creation.
 * onBackPressClicked leaves the screen through the activity's dispatcher inside HomeActivity or by
 * popping the back stack elsewhere. All setup and navigation errors are caught and printed, so a
 * bad argument leaves the page empty instead of crashing.
 */
package app.checkout

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil

import com.appmysite.baselibrary.webview.AMSSimpleWebView
import com.appmysite.baselibrary.webview.AMSSimpleWebViewListener
import com.lanlazo.app.databinding.FragmentSimpleWebViewBinding
import com.lanlazo.app.network.ApiInterface
import com.lanlazo.app.ui.activities.HomeActivity

import io.sentry.android.core.SentryLogcatAdapter

import app.base.BackPressHandler
import app.base.BaseFragment

import viewmodel.SplashViewModel
import repository.SplashRepository

class TermsWebViewFragment : BaseFragment<SplashViewModel, FragmentSimpleWebViewBinding, SplashRepository>(), AMSSimpleWebViewListener {
    /**
     * Assigned in onViewCreated; reading it earlier throws.
     */
    lateinit var amsSimpleWebview: AMSSimpleWebView

    public override fun provideApplication(): Application {
        return requireActivity().getApplication()
    }

    public override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSimpleWebViewBinding {
        return FragmentSimpleWebViewBinding.inflate(inflater, container, false)
    }

    public override fun createRepository(): SplashRepository {
        return SplashRepository(remoteDataSource.buildApi(ApiInterface::class.java))
    }

    public override fun getViewModelClass(): Class<SplashViewModel> {
        return SplashViewModel::class.java
    }

    public override fun onBackPressClicked() {
        try {
            // Inside HomeActivity the press goes through the dispatcher so its registered
            // callbacks run; elsewhere the top back-stack entry is popped.
            if (requireActivity() is HomeActivity) {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            } else {
                requireActivity().getSupportFragmentManager().popBackStack()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // BaseFragment's own back callback, re-added on resume, comes before kind 14: it lands here.
    override fun handleBackNavigation() {
        BackPressHandler(this, 14).handleOnBackPressed()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val hostActivity = getActivity()
        if (hostActivity != null) {
            val dispatcher = hostActivity.onBackPressedDispatcher
            // Passing this fragment as lifecycle owner removes the callback automatically once the
            // fragment is destroyed.
            dispatcher.addCallback(this, BackPressHandler(this, 14))
        }
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            SentryLogcatAdapter.e("WebviewMain", "ActivityCreated")
            val args: Bundle? = getArguments()
            val simpleWebview = binding.simpleWebview
            amsSimpleWebview = simpleWebview
            simpleWebview.setTitleHeading("Terms & Conditions")
            amsSimpleWebview.setListener(this)
            try {
                // A missing arguments Bundle throws here and the inner catch prints it, so nothing
                // loads.
                var url: String? = args!!.getString("url")
                if (!URLUtil.isNetworkUrl(url)) {
                    url = "http://" + url
                }

                amsSimpleWebview.loadWebUrl(url!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
