/*
 * Exposes the site's pages as one paged flow, created together with the view model and cached in
 * viewModelScope, so every collector shares the pages already loaded.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.productlist.PagePagingSource
import repository.PageListRepository

class PageListViewModel(private val repository: PageListRepository) : ViewModel() {
    /** The site's pages by title, loaded as the list scrolls. */
    val pageFlow = Pager(PagingConfig(PagePagingSource.PAGE_SIZE)) { PagePagingSource(repository::getPages) }
        .flow.cachedIn(viewModelScope)
}
