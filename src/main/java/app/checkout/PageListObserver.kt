/*
 * Handles the result of loading the page list for the custom page list fragment and hides the
 * progress bar. On success it sorts the pages, keeps them on the fragment and passes title, id and
 * parent id items to the page list view. A network failure shows the time-out view instead.
 */
package app.checkout

import android.view.View
import com.appmysite.baselibrary.custompages.AMSPageListValue
import com.lanlazo.app.network.Resource
import com.lanlazo.app.network.models.pagesData.PagesData
import app.io.PageComparator

class PageListObserver(private val fragment: CustomPageListFragment) : (Resource<*>?) -> Unit {
    override fun invoke(result: Resource<*>?) {
        // A null result is ignored, so the progress bar stays as it was.
        result?.let { it ->
            fragment.binding.progressBar.visibility = View.GONE
            when (it) {
                is Resource.Success<*> -> {
                    val pages = it.value as PagesData
                    if (pages.size > 1) {
                        pages.sortWith(PageComparator(1))
                    }
                    // Pages are appended, so repeated successful results add up on the fragment.
                    fragment.pages.addAll(pages)
                    val pageItems = arrayListOf<AMSPageListValue>()
                    for (page in pages) {
                        val itemValue = AMSPageListValue()
                        itemValue.setItemTitle(page.title?.rendered)
                        itemValue.setItemId(page.id.toString())
                        itemValue.setParentId(page.parent.toString())
                        pageItems.add(itemValue)
                    }
                    fragment.binding.amsPageListView.createPageList(pageItems)
                }

                is Resource.Failure -> if (it.isNetworkError) {
                    fragment.binding.amsPageListView.showTimeOut(true)
                }

                else -> {
                }
            }
        }
    }


}
