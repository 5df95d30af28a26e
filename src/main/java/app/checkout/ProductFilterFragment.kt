/*
 * Lets the user pick categories and sends the choice back to the screen that opened it.
 * onViewCreated reads the parent category id, asks the view model for its categories and hands a
 * successful list to CallbackDispatcher. It mirrors the compose view's selection into items. On
 * Apply it posts the fragment result and closes itself. The selection exists only in items, which
 * is replaced as a whole on every change.
 */
package app.checkout

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.base.BaseFragment
import app.ui.callbacks.CallbackDispatcher
import com.appmysite.baselibrary.posts.AMSFilterModel
import com.lanlazo.app.databinding.FragmentProductFilterComposeBinding
import com.lanlazo.app.network.ApiInterface
import com.lanlazo.app.network.Resource
import com.lanlazo.app.ui.activities.HomeActivity
import repository.ProductCategoryRepository
import viewmodel.ProductCategoryViewModel

/**
 * Narrows the product list to the categories the user picks among those below "category_id". Apply
 * hands the choice back as the "product_filter" result ("category": ids, "title": names).
 */
class ProductFilterFragment :
    BaseFragment<ProductCategoryViewModel, FragmentProductFilterComposeBinding, ProductCategoryRepository>() {

    /**
     * Parent category from the arguments. It is 0 when there are no arguments or no key.
     */
    var categoryId = 0

    /** The categories chosen so far. */
    val items = ArrayList<AMSFilterModel>()

    /**
     * True while at least one category is picked.
     */
    val shouldClear get() = items.isNotEmpty()

    override fun getViewModelClass() = ProductCategoryViewModel::class.java

    override fun createRepository() = ProductCategoryRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentProductFilterComposeBinding.inflate(inflater, container, false)

    override fun provideApplication(): Application = requireActivity().application

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getInt returns 0 for a missing key, and the elvis covers missing arguments, so both
        // cases give 0.
        categoryId = arguments?.getInt("category_id") ?: 0
        // Each change replaces the list instead of appending to it, so items always equals the
        // compose view's current selection.
        binding.filterComposeView.onSelectionChanged = {
            items.clear()
            items.addAll(it)
        }
        viewModel.categories.observe(viewLifecycleOwner) { resource ->
            if (resource is Resource.Success) {
                // Only a successful load is mapped. Loading and error states are ignored. A
                // numeric id becomes a string and a null name becomes empty: id 12 with no name
                // gives AMSFilterModel("12", "").
                CallbackDispatcher(this, 20)(resource.value.map { AMSFilterModel(it.id.toString(), it.name.orEmpty()) })
            }
        }
        binding.btnClear.setOnClickListener(ClickDispatcher(this, 4))
        binding.btnApply.setOnClickListener {
            // Ids are joined with "," and titles with ", ". For example, ids 3 and 7 named Shoes
            // and Bags give "3,7" and "Shoes, Bags". An empty selection sends two empty strings,
            // which ProductListFragment.applyFilter treats as no category filter.
            parentFragmentManager.setFragmentResult(
                "product_filter",
                bundleOf("category" to items.joinToString(",") { it.id }, "title" to items.joinToString(", ") { it.title })
            )
            (activity as? HomeActivity)?.removeFragment(this) ?: parentFragmentManager.popBackStack()
        }
        viewModel.load(categoryId)
    }
}
