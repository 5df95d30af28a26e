package viewmodel

import androidx.lifecycle.ViewModel
import repository.CategoryRepository

class CategoryViewModel(private val repository: CategoryRepository) : ViewModel()
