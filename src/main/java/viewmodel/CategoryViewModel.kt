/*
 * Fetches the blog categories through CategoryRepository and publishes the result in categories;
 * each loadCategories call launches in viewModelScope and replaces the previous value.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanlazo.app.network.Resource
import com.lanlazo.app.network.models.blogCategories.BlogCategories
import kotlinx.coroutines.launch
import repository.CategoryRepository

class CategoryViewModel(private val repository: CategoryRepository) : ViewModel() {
    private val _categories = MutableLiveData<Resource<BlogCategories>>()
    val categories: LiveData<Resource<BlogCategories>> = _categories

    /**
     * The value is assigned on viewModelScope's main dispatcher, so plain value works rather than
     * postValue.
     */
    fun loadCategories() = viewModelScope.launch {
        _categories.value = repository.getBlogCategories()
    }
}
