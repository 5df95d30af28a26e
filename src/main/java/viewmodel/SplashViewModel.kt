package viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import repository.SplashRepository

class SplashViewModel(private val repository: SplashRepository, private val application: Application) : ViewModel()
