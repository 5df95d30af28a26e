package viewmodel

import androidx.lifecycle.ViewModel
import repository.ProductListRepository

class ProductGridViewModel(private val repository: ProductListRepository) : ViewModel()
