/*
 * Loads the product categories under a parent id into the public categories LiveData; each load
 * replaces the last, so observers see only the result that arrived last.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanlazo.app.network.Resource
import com.lanlazo.app.network.models.productCategory.Children
import kotlinx.coroutines.launch
import repository.ProductCategoryRepository

class ProductCategoryViewModel(private val repository: ProductCategoryRepository) : ViewModel() {

    val categories = MutableLiveData<Resource<List<Children>>>()

    /** Loads the categories below [categoryId] (0: the top ones). */
    fun load(categoryId: Int) = viewModelScope.launch {
        categories.value = repository.getCategories(categoryId)
    }
}
