/*
 * Turns a page-list result into list rows. Any non-null result first hides the progress bar. A
 * success then sorts the pages, records them in the fragment's pageList and maps them into
 * AMSPageListValue rows for createPageList, and a network failure shows the timeout view. As a
 * plain (Any?) -> Unit function object, it can be passed wherever an untyped observer is expected.
 */
package app.checkout

import com.appmysite.baselibrary.custompages.AMSPageListValue
import com.lanlazo.app.network.Resource
import com.lanlazo.app.network.models.pagesData.PagesData

class PageListComposeObserver(private val fragment: PageListComposeFragment) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        // A null emission is ignored entirely, so the progress bar stays visible until a real
        // result arrives.
        if (result != null) {
            // The value must be a Resource; a non-null value of another class throws
            // ClassCastException here. The PagesData type argument is not checked at runtime.
            val resource = result as Resource<PagesData>

            fragment.binding.amsPageListView.hideProgressBar()
            when (resource) {
                is Resource.Success -> {
                    // A list of zero or one page is already in order, so it is not sorted.
                    if (resource.value.size > 1) {
                        val pages = resource.value
                        // The response list is sorted in place before it is copied, so pageList
                        // and the rendered items share the same title order. Null titles sort
                        // first.
                        pages.sortBy { it.title?.rendered?.lowercase() } // not case-sensitive.
                    }

                    // Items are appended rather than replaced, so each Success emission adds to
                    // pageList.
                    fragment.pageList.addAll(resource.value)

                    val pageItemList: ArrayList<AMSPageListValue> = arrayListOf()
                    for (pageItem in resource.value) {
                        pageItemList.add(AMSPageListValue().apply {
                            setItemTitle(pageItem.title?.rendered)
                            // Ids are passed as strings, so id 42 with parent 0 becomes "42" and
                            // "0".
                            setItemId(pageItem.id.toString())
                            setParentId(pageItem.parent.toString())
                        })
                    }

                    fragment.binding.amsPageListView.createPageList(pageItemList)
                }
                is Resource.Failure -> {
                    // Only network errors show the timeout view. Other failures leave the list
                    // unchanged, with the progress bar already hidden.
                    if (resource.isNetworkError) {
                        fragment.binding.amsPageListView.showTimeOut(true)
                    }
                }
                // A Loading emission still hides the progress bar, because that call runs before
                // this when.
                Resource.Loading -> {}
            }
        }
    }
}
