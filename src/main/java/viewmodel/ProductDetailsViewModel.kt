package viewmodel

import androidx.lifecycle.ViewModel
import repository.ProductDetailsRepository

class ProductDetailsViewModel(private val repository: ProductDetailsRepository) : ViewModel()
