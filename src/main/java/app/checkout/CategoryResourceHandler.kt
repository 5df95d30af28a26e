/*
 * Observer callback for a blog-category request: on success it turns the response into the
 * fragment's category list and rebuilds the page list view, on failure it shows the timeout state,
 * and null or other resources do nothing.
 */
package app.checkout

import com.lanlazo.app.network.Resource
import com.lanlazo.app.network.models.blogCategories.BlogCategories

class CategoryResourceHandler(private val fragment: CategoryFragment) : Function1<Resource<Any?>?, Unit> {
    override fun invoke(resource: Resource<Any?>?) {
        if (resource != null) {
            if (resource is Resource.Success<*>) {
                val blogCategoryResponse = resource.value as BlogCategories
                val categoryList = fragment.toCategoryList(blogCategoryResponse)
                // The old list object is emptied before the property is pointed at the newly built
                // list.
                fragment.categories.clear()
                fragment.categories = categoryList
                fragment.binding.amsPageListView.createPageList(fragment.categories,
                    true)
            } else if (resource is Resource.Failure) {
                fragment.binding.amsPageListView.showTimeOut()
            }
        }
    }
}
