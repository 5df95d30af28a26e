package app.checkout

import android.view.View
import com.appmysite.baselibrary.custompages.AMSPageListValue
import com.lanlazo.app.network.Resource
import com.lanlazo.app.network.models.pagesData.PagesData
import app.io.PageComparator

class PageListObserver(private val fragment: CustomPageListFragment) : (Resource<*>?) -> Unit {
    override fun invoke(t: Resource<*>?) {
        // A null resource is ignored and leaves the progress bar as it is. Any non-null resource
        // hides the bar first.
        t?.let { it ->
            fragment.binding.progressBar.visibility = View.GONE
            when (it) {
                is Resource.Success<*> -> {
                    val categoryResponse = it.value as PagesData
                    // Sorting is skipped for zero or one page, and the sorted order is what gets
                    // stored and rendered.
                    if (categoryResponse.size > 1) {
                        categoryResponse.sortWith(PageComparator(1))
                    }
                    // Pages are appended rather than replaced, so repeated successes accumulate in
                    // fragment.pages.
                    fragment.pages.addAll(categoryResponse)
                    val itemsLst = arrayListOf<AMSPageListValue>()
                    for (category in categoryResponse) {
                        val itemValue = AMSPageListValue()
                        itemValue.setItemTitle(category.title?.rendered)
                        itemValue.setItemId(category.id.toString())
                        itemValue.setParentId(category.parent.toString())
                        itemsLst.add(itemValue)
                    }
                    fragment.binding.amsPageListView.createPageList(itemsLst)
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
