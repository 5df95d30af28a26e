/*
 * Shows the account screen in a ComposeView whose content reads two Compose states, so writing
 * loggedIn or currentUserProfile redraws it. loadProfile fills both from storage and then requests
 * the server's profile, whose answers reach UserProfileObserver. It runs on view creation and
 * again each time the screen becomes visible.
 */
package app.checkout

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.base.BackPressHandler
import app.base.BaseFragment
import app.utils.PriceFormatter
import com.google.gson.Gson
import com.lanlazo.app.R
import com.lanlazo.app.databinding.FragmentAccountBinding
import com.lanlazo.app.network.ApiData
import com.lanlazo.app.network.ApiInterface
import com.lanlazo.app.network.Resource
import com.lanlazo.app.network.models.defaultData.DefaultData
import com.lanlazo.app.network.models.userProfile.UserProfileData
import com.lanlazo.app.services.LoginService
import repository.ProfileRepository
import viewmodel.ProfileViewModel

/** The account screen: the profile and its actions when logged in, else login. */
class AccountFragment : BaseFragment<ProfileViewModel, FragmentAccountBinding, ProfileRepository>() {

    /**
     * Set in onViewCreated and read by loadProfile for the profile URL, so it must be assigned
     * first.
     */
    lateinit var defaultData: DefaultData
    // While a user is logged in, LogoutOrProfileAction opens the profile instead of the login.
    private val loggedIn = mutableStateOf(false)
    private val currentUserProfile = mutableStateOf<UserProfileData?>(null)

    override fun provideApplication(): Application = requireActivity().application

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentAccountBinding.inflate(inflater, container, false)

    override fun createRepository() = ProfileRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModelClass() = ProfileViewModel::class.java

    fun getLoginHelper() = LoginService.Helper(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Default data must already be stored when this screen opens; the !! throws otherwise.
        defaultData = ApiData.getInstance().getDefaultData(requireContext())!!
        val profileObserver = UserProfileObserver(this)
        // Bound to the view's lifecycle, so answers stop once the view is destroyed.
        viewModel.userProfileResponse.observe(viewLifecycleOwner) { profileObserver(it) }
        // Set before loadProfile runs; the state writes it makes then redraw this content without
        // another setContent.
        binding.composeView.setContent { ScreenComposable(5, this)() }
        loadProfile()
    }

    var userProfile: UserProfileData?
        get() = currentUserProfile.value
        set(value) {
            currentUserProfile.value = value
        }

    /**
     * Refreshes only the login flag; the shown profile stays as it was.
     */
    fun updateView() {
        loggedIn.value = PriceFormatter.isLoggedIn(requireContext())
    }

    /**
     * Returning here repeats the storage read and the server request.
     */
    override fun onVisibleAgain() {
        super.onVisibleAgain()
        loadProfile()
    }

    // Shows the stored session at once, then the server's profile when it comes.
    private fun loadProfile() {
        loggedIn.value = PriceFormatter.isLoggedIn(requireContext())
        currentUserProfile.value = ApiData.getInstance().getUserProfileData(requireContext())
        val loginData = ApiData.getInstance().getLoginData(requireContext())
        // A guest or missing login data means no request, and only the stored values show.
        if (loggedIn.value && loginData != null) {
            // The header is the token type, a space, then the access token, e.g. Bearer and abc
            // give Bearer abc; the URL's !! throws when default data lacks the profile entry.
            viewModel.getUserProfile(
                defaultData.api_version_info?.api_ams_wc_get_user_profile?.apiUrl!!,
                "${loginData.token_type} ${loginData.access_token}"
            )
        }
    }

    @Composable
    fun Content() {
        Column(Modifier.fillMaxWidth().padding(24.dp)) {
            if (loggedIn.value) {
                val profile = currentUserProfile.value
                // Only non-null name parts are joined, so with neither set the line is empty.
                Text(listOfNotNull(profile?.first_name, profile?.last_name).joinToString(" "))
                Text(profile?.email.orEmpty())
                TextButton(LogoutOrProfileAction(loggedIn, currentUserProfile, this@AccountFragment)) {
                    Text(stringResource(R.string.account_edit_profile))
                }
                TextButton({ navigateTo(ChangePasswordFragment()) }) { Text(stringResource(R.string.account_change_password)) }
                // Same action class as the edit and login buttons, but built with the fragment as
                // the first argument.
                TextButton(LogoutOrProfileAction(this@AccountFragment, loggedIn, currentUserProfile)) {
                    Text(stringResource(R.string.account_logout))
                }
            } else {
                TextButton(LogoutOrProfileAction(loggedIn, currentUserProfile, this@AccountFragment)) {
                    Text(stringResource(R.string.account_login))
                }
            }
        }
    }

    /**
     * Back goes through a BackPressHandler made per press with this fragment and 12.
     */
    override fun handleBackNavigation() {
        BackPressHandler(this, 12).handleOnBackPressed()
    }
}
