/*
 * Forgot-password screen whose form is Compose inside a view-bound fragment. The Send button shows
 * the bound progress bar and passes the trimmed email to the view model. The result comes back
 * through forgotPasswordResponse, which a FunctionObserver with kind 8 hands to
 * ForgotPasswordHandler. Back presses are routed to BackPressHandler with kind 6.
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
import androidx.compose.material.Button
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.base.BackPressHandler
import app.base.BaseFragment
import app.base.FunctionObserver
import com.lanlazo.app.R
import com.lanlazo.app.databinding.FragmentForgotPasswordComposeBinding
import com.lanlazo.app.network.ApiInterface
import repository.ForgotPasswordRepository
import viewmodel.ForgotPasswordViewModel

/** The forgot-password screen: sends the email; ForgotPasswordHandler shows the answer. */
class ForgotPasswordFragment :
    BaseFragment<ForgotPasswordViewModel, FragmentForgotPasswordComposeBinding, ForgotPasswordRepository>() {

    override fun provideApplication(): Application = requireActivity().application

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentForgotPasswordComposeBinding.inflate(inflater, container, false)

    override fun createRepository() = ForgotPasswordRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModelClass() = ForgotPasswordViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.composeView.setContent { Form() }
        // The observer is tied to viewLifecycleOwner, so a response that arrives after the view is
        // destroyed is not delivered to the handler.
        viewModel.forgotPasswordResponse.observe(viewLifecycleOwner, FunctionObserver(ForgotPasswordHandler(this), 8))
    }

    @Composable
    private fun Form() {
        // remember keeps the typed text across recompositions of Form; a new setContent, such as
        // after the view is recreated, starts it empty again.
        var email by remember { mutableStateOf("") }
        Column(Modifier.fillMaxWidth().padding(24.dp)) {
            Text(stringResource(R.string.account_forgot_password))
            OutlinedTextField(email, { email = it }, label = { Text(stringResource(R.string.account_email)) })
            Button({
                // The bound progress bar is shown from inside Compose, because the spinner belongs
                // to the view layout rather than the form.
                binding.progressBar.visibility = View.VISIBLE
                // Trimmed so spaces typed or pasted around the address are not sent; no emptiness
                // check happens here, so an empty string is passed on as it is.
                viewModel.forgotPassword(email.trim())
            }) { Text(stringResource(R.string.account_send)) }
        }
    }

    /**
     * The system back gesture and any call from BaseFragment both end in BackPressHandler kind 6.
     */
    override fun handleBackNavigation() {
        BackPressHandler(this, 6).handleOnBackPressed()
    }
}
