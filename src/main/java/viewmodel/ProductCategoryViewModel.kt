package viewmodel

import androidx.lifecycle.ViewModel
import repository.ProductCategoryRepository

class ProductCategoryViewModel(private val repository: ProductCategoryRepository) : ViewModel()
