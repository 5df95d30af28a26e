package viewmodel

import androidx.lifecycle.ViewModel
import repository.AddressRepository

class AddressViewModel(private val repository: AddressRepository) : ViewModel()
