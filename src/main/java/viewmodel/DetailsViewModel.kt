package viewmodel

import androidx.lifecycle.ViewModel
import repository.DetailsRepository

class DetailsViewModel(private val repository: DetailsRepository) : ViewModel()
