package viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import repository.DefaultErrorRepository

class DefaultErrorViewModel(private val repository: DefaultErrorRepository, private val application: Application) : ViewModel()
