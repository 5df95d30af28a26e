/*
 * Serves the site's pages three ways: a paged flow for scrolling lists, one request for the whole
 * list, and a single page by id. Each load replaces its own LiveData value. The paged flow is
 * cached in viewModelScope, so collectors that come back after a configuration change reuse the
 * pages already loaded.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.productlist.PagePagingSource
import com.lanlazo.app.network.Resource
import com.lanlazo.app.network.models.pagesData.PagesData
import com.lanlazo.app.network.models.pagesData.PagesDataItem
import kotlinx.coroutines.launch
import repository.CustomPageRepository

class CustomPageViewModel(private val repository: CustomPageRepository) : ViewModel() {
    /** The site's pages by title, loaded as the list scrolls. */
    val pageItems = Pager(PagingConfig(PagePagingSource.PAGE_SIZE)) { PagePagingSource(repository::getPages) }
        .flow.cachedIn(viewModelScope)

    private val _pages = MutableLiveData<Resource<PagesData>>()
    val pages: LiveData<Resource<PagesData>> = _pages

    private val _page = MutableLiveData<Resource<PagesDataItem>>()
    val page: LiveData<Resource<PagesDataItem>> = _page

    /** Every page at once (WordPress gives at most 100 a request). */
    fun loadPages() = viewModelScope.launch {
        // Pages beyond the first hundred are not requested here.
        _pages.value = repository.getPages(mapOf("per_page" to "100"))
    }

    /**
     * Each call replaces page with the latest result, success or failure.
     */
    fun loadPage(id: String) = viewModelScope.launch {
        _page.value = repository.getPage(id)
    }
}
