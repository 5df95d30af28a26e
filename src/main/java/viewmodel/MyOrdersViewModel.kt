/*
 * Gives the paged orders for an auth value, cached in viewModelScope so loaded pages survive
 * configuration changes.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import repository.MyOrdersRepository

class MyOrdersViewModel(private val repository: MyOrdersRepository) : ViewModel() {

    fun orders(auth: String) = repository.orders(auth).cachedIn(viewModelScope)
}
