package viewmodel

import androidx.lifecycle.ViewModel
import repository.ForgotPasswordRepository

class ForgotPasswordViewModel(private val repository: ForgotPasswordRepository) : ViewModel()
