package viewmodel

import androidx.lifecycle.ViewModel
import repository.ShippingRepository

class ShippingViewModel(private val repository: ShippingRepository) : ViewModel()
