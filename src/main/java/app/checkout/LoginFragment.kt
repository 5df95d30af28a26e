/*
 * Drives the login screen through AMSLoginView's listener callbacks and three LoginViewModel
 * LiveData streams. Entering an email starts user verification, whose result goes to
 * LoginResponseHandler. A login click starts the login; on success the session is written to
 * shared preferences and auth cookies are requested with the returned token, and LoginAuthObserver
 * handles that reply. Stored default data must exist before the view is created, because the
 * cookie endpoint URL comes from it.
 */
package app.checkout

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.base.BackPressHandler
import app.base.BaseFragment
import com.appmysite.baselibrary.login.AMSLoginView
import com.google.gson.Gson
import com.lanlazo.app.databinding.FragmentLoginBinding
import com.lanlazo.app.network.ApiData
import com.lanlazo.app.network.ApiInterface
import com.lanlazo.app.network.Resource
import com.lanlazo.app.network.models.defaultData.DefaultData
import com.lanlazo.app.network.models.login.LoginData
import com.lanlazo.app.ui.activities.HomeActivity
import repository.LoginRepository
import viewmodel.LoginViewModel

/** The login screen: email check, then password; a login stores the session and auth cookies. */
class LoginFragment : BaseFragment<LoginViewModel, FragmentLoginBinding, LoginRepository>(), AMSLoginView.Listener {

    /**
     * Set in onViewCreated; reading it earlier throws.
     */
    lateinit var defaultData: DefaultData
    /**
     * Scoped to the activity, so other fragments of the same activity get this instance.
     */
    val authStateHolder: AuthStateHolder by activityViewModels()

    // Set by a screen that opened login for a bookmark; the handler completes it after the login.
    var pendingBookmarkId: String? = null
    var pendingBookmarkAction: Boolean? = null
    var bookmarkCompletionHandler: ((String, Boolean) -> Unit)? = null

    /** Opened by the launch routing (the start screen still holds the activity): a login then starts Home afresh. */
    val isFromLaunchScreen: Boolean
        get() = (requireActivity() as? HomeActivity)?.defaultDataFragment != null || requireActivity() !is HomeActivity

    override fun provideApplication(): Application = requireActivity().application

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentLoginBinding.inflate(inflater, container, false)

    override fun createRepository() = LoginRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModelClass() = LoginViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requires stored default data: the !! throws when ApiData has none.
        defaultData = ApiData.getInstance().getDefaultData(requireContext())!!
        binding.amsLoginView.listener = this
        // Observers tied to viewLifecycleOwner are removed when the view is destroyed, so late
        // results reach no handler.
        viewModel.verifyUserResponse.observe(viewLifecycleOwner, LoginResponseHandler(this)::invoke)
        viewModel.loginResponse.observe(viewLifecycleOwner, ::onLoginResult)
        viewModel.authCookiesResponse.observe(viewLifecycleOwner, LoginAuthObserver(this)::invoke)
    }

    override fun onEmailEntered(email: String) {
        binding.progressBar.visibility = View.VISIBLE
        viewModel.verifyUser(email)
    }

    override fun onLoginClicked(email: String, password: String) {
        binding.progressBar.visibility = View.VISIBLE
        viewModel.login(email, password)
    }

    override fun onForgotPasswordClicked() {
        navigateTo(ForgotPasswordFragment())
    }

    // The session is stored before the auth cookies are asked for; LoginAuthObserver finishes.
    private fun onLoginResult(resource: Resource<LoginData>) {
        if (resource is Resource.Success) {
            // The flag and login JSON are stored before the cookie request, so the session stays
            // stored even if that request fails; apply writes asynchronously.
            requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit()
                .putBoolean("isLoggedIn", true)
                .putString("login_data", Gson().toJson(resource.value))
                .apply()
            // The !! throws when default data lacks the cookie endpoint; the token string is type,
            // space, token, e.g. "Bearer abc".
            viewModel.getUserAuthCookies(
                defaultData.api_version_info?.api_ams_wc_get_user_auth_cookies?.apiUrl!!,
                "${resource.value.token_type} ${resource.value.access_token}"
            )
        } else {
            // Any non-success result ends here: nothing is stored, and AMSLoginView shows its
            // error state.
            binding.progressBar.visibility = View.GONE
            binding.amsLoginView.onErrorDisplay()
        }
    }

    override fun handleBackNavigation() {
        BackPressHandler(this, 8).handleOnBackPressed()
    }
}
