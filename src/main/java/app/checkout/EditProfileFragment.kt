/*
 * Edit-profile screen on BaseFragment. The two name fields are view-bound EditTexts filled from
 * the arguments. The email is Compose state, shown through ScreenComposable kind 0, whose Content
 * calls EditProfileTextLambda. ClickDispatcher kind 2 handles Save, and userProfileResponse brings
 * back the outcome. On success the returned profile is stored as JSON, a localized message is
 * shown and the screen closes. On failure the server's error message goes to CallbackDispatcher
 * kind 15.
 */
package app.checkout

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import app.base.BaseFragment
import app.ui.callbacks.CallbackDispatcher
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import com.google.gson.Gson
import com.lanlazo.app.R
import com.lanlazo.app.databinding.FragmentEditProfileBinding
import com.lanlazo.app.network.ApiData
import com.lanlazo.app.network.ApiInterface
import com.lanlazo.app.network.Resource
import com.lanlazo.app.network.models.defaultData.DefaultData
import com.lanlazo.app.network.models.login.LoginData
import com.lanlazo.app.ui.activities.HomeActivity
import repository.ProfileRepository
import viewmodel.ProfileViewModel

/** The edit-profile screen, opened with first_name, last_name and email; saves the names. */
class EditProfileFragment : BaseFragment<ProfileViewModel, FragmentEditProfileBinding, ProfileRepository>() {

    var loginData: LoginData? = null
    lateinit var defaultData: DefaultData
    val textColor: Color
        get() = AMSThemeColorUtils.getEPPrimaryColor()
    /**
     * Compose state, so the email text redraws when it is set. It is null until onViewCreated,
     * which sets it to a non-null value because orEmpty turns a missing argument into an empty
     * string.
     */
    private val email = mutableStateOf<String?>(null)

    override fun provideApplication(): Application = requireActivity().application

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentEditProfileBinding.inflate(inflater, container, false)

    override fun createRepository() = ProfileRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModelClass() = ProfileViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws NullPointerException if no default data has been stored, so the screen
        // depends on it having been saved earlier.
        defaultData = ApiData.getInstance().getDefaultData(requireContext())!!
        loginData = ApiData.getInstance().getLoginData(requireContext())
        // A missing first_name or last_name argument leaves the field empty; the user's edits live
        // only in these views.
        binding.etFirstName.setText(arguments?.getString("first_name"))
        binding.etLastName.setText(arguments?.getString("last_name"))
        email.value = arguments?.getString("email").orEmpty()
        binding.composeView.setContent { ScreenComposable(0, this)() }
        binding.btnSave.setOnClickListener(ClickDispatcher(this, 2))
        viewModel.userProfileResponse.observe(viewLifecycleOwner) {
            // The spinner is hidden for every emitted value, before either branch below is taken.
            binding.progressBar.visibility = View.GONE
            if (it is Resource.Success) {
                // The profile is stored before the screen closes, so screens that read the stored
                // profile later see the update.
                ApiData.getInstance().setUserProfileData(requireContext(), Gson().toJson(it.value))
                AMSLanguageUtils.downloadLanguageStaticModel(
                    getString(R.string.account_profile_updated),
                    ToastMessageHandler(this, ToastMessageHandler.KIND_SHORT)
                )
                // Inside HomeActivity the activity removes the fragment itself; any other host
                // pops the back stack instead.
                if (requireActivity() is HomeActivity) (requireActivity() as HomeActivity).removeFragment(this)
                else parentFragmentManager.popBackStack()
            } else if (it is Resource.Failure) {
                AMSLanguageUtils.downloadLanguageModel(it.errorBody?.message, CallbackDispatcher(this, 15))
            }
        }
    }

    @Composable
    fun Content() {
        EditProfileTextLambda(this, email)
    }
}
