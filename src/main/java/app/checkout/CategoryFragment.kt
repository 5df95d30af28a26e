/*
 * The title comes from AMSLanguageUtils through a CategoryTitleSetter, and each update of the
 * categories LiveData is handed to a new CategoryResourceHandler. toCategoryList turns a
 * BlogCategories response into page rows with plain-text titles and string ids.
 */
package app.checkout

import android.app.Application
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.base.BaseFragment
import com.appmysite.baselibrary.custompages.AMSPageListValue
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.lanlazo.app.R
import com.lanlazo.app.databinding.FragmentCategoryBinding
import com.lanlazo.app.network.ApiInterface
import com.lanlazo.app.network.models.blogCategories.BlogCategories
import repository.CategoryRepository
import viewmodel.CategoryViewModel

/** The blog's categories; a tapped one opens its posts. A failed load shows the timeout state. */
class CategoryFragment : BaseFragment<CategoryViewModel, FragmentCategoryBinding, CategoryRepository>() {

    var categories: MutableList<AMSPageListValue> = mutableListOf()

    override fun provideApplication(): Application = requireActivity().application

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCategoryBinding =
        FragmentCategoryBinding.inflate(inflater, container, false)

    override fun createRepository(): CategoryRepository =
        CategoryRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModelClass(): Class<CategoryViewModel> = CategoryViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AMSLanguageUtils.downloadLanguageStaticModel(getString(R.string.blog_categories), CategoryTitleSetter(this, 0))
        // A tapped row opens its posts, passing the row's itemId and itemTitle as category_id and
        // category_name.
        binding.amsPageListView.onItemClick = { category ->
            navigateTo(PostComposeFragment().apply {
                arguments = bundleOf("category_id" to category.itemId, "category_name" to category.itemTitle)
            })
        }
        // Retry repeats the same load, whose answer reaches the same observer.
        binding.amsPageListView.onRetry = { viewModel.loadCategories() }
        // Bound to the view's lifecycle, so a recreated view registers afresh.
        viewModel.categories.observe(viewLifecycleOwner) { CategoryResourceHandler(this)(it) }
        viewModel.loadCategories()
    }

    fun toCategoryList(response: BlogCategories): MutableList<AMSPageListValue> =
        response.mapTo(mutableListOf()) { category ->
            AMSPageListValue().apply {
                // Names may hold HTML entities and tags, which are decoded to plain text, so News
                // &amp; Events becomes News & Events; a null name gives an empty title.
                itemTitle = Html.fromHtml(category.name ?: "", Html.FROM_HTML_MODE_LEGACY).toString()
                itemId = category.id.toString()
            }
        }
}
