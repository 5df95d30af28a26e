package viewmodel

import androidx.lifecycle.ViewModel
import repository.CustomPageRepository

class CustomPageViewModel(private val repository: CustomPageRepository) : ViewModel()
