package viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import repository.LoginRepository

class LoginViewModel(private val repository: LoginRepository, private val application: Application) : ViewModel()
