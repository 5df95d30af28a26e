package viewmodel

import androidx.lifecycle.ViewModel
import repository.CartRepository

class CartViewModel2(private val repository: CartRepository) : ViewModel()
