/*
 * Shows the change-password form and reports the server's answer. onViewCreated reads the stored
 * default and login data, hands the save button to a ClickDispatcher, and then observes the view
 * model's changePasswordResponse. Each response hides the progress bar and shows any message it
 * carries. On success it also closes the screen: through HomeActivity when that activity hosts it,
 * otherwise by popping the parent back stack.
 */
package app.checkout

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.base.BaseFragment
import com.google.gson.JsonObject
import com.lanlazo.app.databinding.FragmentChangePasswordBinding
import com.lanlazo.app.network.ApiData
import com.lanlazo.app.network.ApiInterface
import com.lanlazo.app.network.Resource
import com.lanlazo.app.network.models.defaultData.DefaultData
import com.lanlazo.app.network.models.login.LoginData
import com.lanlazo.app.ui.activities.HomeActivity
import repository.ProfileRepository
import viewmodel.ProfileViewModel

/** The change-password screen: old, new and confirmation; ClickDispatcher kind 0 checks and sends. */
class ChangePasswordFragment : BaseFragment<ProfileViewModel, FragmentChangePasswordBinding, ProfileRepository>() {

    /**
     * Set from ApiData in onViewCreated and may stay null.
     */
    var loginData: LoginData? = null
    /**
     * Assigned in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var defaultData: DefaultData

    override fun provideApplication(): Application = requireActivity().application

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentChangePasswordBinding.inflate(inflater, container, false)

    override fun createRepository() = ProfileRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModelClass() = ProfileViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Precondition: default data must already be stored, since the !! throws a
        // NullPointerException on null.
        defaultData = ApiData.getInstance().getDefaultData(requireContext())!!
        loginData = ApiData.getInstance().getLoginData(requireContext())
        binding.btnSave.setOnClickListener(ClickDispatcher(this, 0))
        viewModel.changePasswordResponse.observe(viewLifecycleOwner) {
            // The bar is hidden for every resource kind, so a loading result also hides it.
            binding.progressBar.visibility = View.GONE
            // The server's own message is shown, whether it took the change or refused it.
            val message = when (it) {
                is Resource.Success -> (it.value as? JsonObject)?.get("message")?.asString
                is Resource.Failure -> it.errorBody?.message
                else -> null
            }
            message?.let { text -> Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show() }
            if (it is Resource.Success) {
                // HomeActivity removes this fragment itself; any other host has its parent
                // manager's back stack popped instead.
                if (requireActivity() is HomeActivity) (requireActivity() as HomeActivity).removeFragment(this)
                else parentFragmentManager.popBackStack()
            }
        }
    }
}
