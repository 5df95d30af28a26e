// Stand-in for the base UI library com.appmysite.baselibrary, which cannot be had here.
package com.appmysite.baselibrary.login

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp

/**
 * The login form: the email step, then the password step (a known email) or the sign-up step (a new
 * one). The screen that holds it checks the email and logs in through [listener] and answers with
 * [onEmailVerified] or [onErrorDisplay].
 */
class AMSLoginView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface Listener {
        fun onEmailEntered(email: String)
        fun onLoginClicked(email: String, password: String)
        fun onForgotPasswordClicked()
    }

    private enum class Step { EMAIL, PASSWORD, SIGN_UP }

    var listener: Listener? = null
    private var step by mutableStateOf(Step.EMAIL)
    private var error by mutableStateOf(false)

    init {
        addView(ComposeView(context).apply { setContent { Form() } })
    }

    /** [isNewUser]: the email has no account, so the sign-up step shows. */
    fun onEmailVerified(isNewUser: Boolean) {
        error = false
        step = if (isNewUser) Step.SIGN_UP else Step.PASSWORD
    }

    fun onErrorDisplay() {
        error = true
    }

    @Composable
    private fun Form() {
        var email by remember { mutableStateOf("") }
        var password by remember { mutableStateOf("") }
        Column(Modifier.fillMaxWidth().padding(24.dp)) {
            Text(if (step == Step.SIGN_UP) "Sign up" else "Login")
            OutlinedTextField(email, { email = it; step = Step.EMAIL }, label = { Text("Email") })
            when (step) {
                Step.EMAIL -> Button({ error = false; listener?.onEmailEntered(email.trim()) }) { Text("Continue") }
                Step.PASSWORD -> {
                    OutlinedTextField(password, { password = it }, label = { Text("Password") },
                        visualTransformation = PasswordVisualTransformation())
                    Button({ error = false; listener?.onLoginClicked(email.trim(), password) }) { Text("Sign in") }
                }
                Step.SIGN_UP -> Text("No account uses this email yet.")
            }
            if (error) Text("Something went wrong. Check your details and try again.", color = Color(0xFFC62828))
            TextButton({ listener?.onForgotPasswordClicked() }) { Text("Forgot password?") }
        }
    }
}
