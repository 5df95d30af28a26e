/*
 * Fills galleryItems from the shared imageData and binds that same list to two
 * GenericListAdapters: a full-size pager drawn by GalleryImageLoader and a horizontal thumbnail
 * strip drawn by ImageItemBinder. The SharedViewModel comes from ViewModelLazy fed by
 * ActivityViewModelSupplier. Choosing a photo goes through selectItem, which writes a new
 * ProductDetailsImageModel, and the imageData observer then posts ActionRunnable kind 3 to the
 * pager. Because both adapters hold one list, a pager page and a thumbnail at the same index
 * always show the same photo.
 */
package app.checkout

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BackPressHandler
import app.base.BaseFragment
import app.base.GenericListAdapter
import app.ui.callbacks.CallbackDispatcher
import com.google.android.material.tabs.TabLayoutMediator
import com.lanlazo.app.R
import com.lanlazo.app.databinding.FragmentGalleryBinding
import com.lanlazo.app.network.ApiInterface
import com.lanlazo.app.network.models.asyncDashboard.Image
import com.lanlazo.app.network.models.productDetail.ProductDetailsImageModel
import repository.ProductDetailsRepository
import viewmodel.ProductDetailsViewModel
import viewmodel.SharedViewModel

/**
 * The product gallery: the photos the product screen handed over (SharedViewModel.imageData) in a
 * pager, with a strip of thumbnails that selects them.
 */
class GalleryFragment : BaseFragment<ProductDetailsViewModel, FragmentGalleryBinding, ProductDetailsRepository>() {

    /**
     * Both adapters hold this exact list, so its order fixes both pager page and thumbnail
     * positions.
     */
    val galleryItems = ArrayList<Image>()

    /**
     * ViewModelLazy takes the store, factory and extras producers in that order, so kinds 0, 2 and
     * 1 must stay matched to these casts or a ClassCastException follows.
     */
    private val sharedState: SharedViewModel by ViewModelLazy(
        SharedViewModel::class,
        { ActivityViewModelSupplier(this, 0)() as ViewModelStore },
        { ActivityViewModelSupplier(this, 2)() as ViewModelProvider.Factory },
        { ActivityViewModelSupplier(this, 1)() as CreationExtras }
    )

    override fun getViewModelClass() = ProductDetailsViewModel::class.java

    override fun createRepository() = ProductDetailsRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentGalleryBinding.inflate(inflater, container, false)

    override fun provideApplication(): Application = requireActivity().application

    override fun handleBackNavigation() {
        BackPressHandler(this, 7).handleOnBackPressed()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If imageData holds no value yet, nothing is added and both lists start empty.
        sharedState.imageData.value?.let { galleryItems.addAll(it.images) }
        // The unchecked cast fits the Image-typed loader to GenericListAdapter's untyped binder,
        // so galleryItems must hold only Image objects.
        binding.viewPager.adapter = GenericListAdapter(R.layout.layout_item_gallery_image, galleryItems, false,
            GalleryImageLoader(this) as (Int, Any?, List<Any?>, View) -> Unit)
        // The empty configure lambda gives the tabs no text; the mediator makes one tab per page
        // and keeps tab and page selection in step.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { _, _ -> }.attach()
        // Horizontal and not reversed, so thumbnail 0 sits at the left edge.
        binding.rvAllProductImages.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.rvAllProductImages.adapter = GenericListAdapter(R.layout.layout_item_gallery_thumbnail, galleryItems, false,
            ImageItemBinder(this) as (Int, Any?, List<Any?>, View) -> Unit)
        // A single photo needs neither the strip nor the tabs.
        CallbackDispatcher(this, 14)(galleryItems.size > 1)
        binding.tvClose.setOnClickListener(ClickDispatcher(this, 3))
        // LiveData hands a new observer its current value, so ActionRunnable also runs once at
        // start. Posting defers it to a later pass of the main thread's queue, after the adapters
        // are set.
        sharedState.imageData.observe(viewLifecycleOwner) { binding.viewPager.post(ActionRunnable(3, this, it)) }
    }

    companion object {
        /** Brings the thumbnail of photo [index] into view. */
        fun scrollToImage(container: GalleryFragment, index: Int, items: List<Image>) {
            // An out-of-range index, which covers any index into an empty list, is ignored rather
            // than passed to scrollToPosition.
            if (index in items.indices) container.binding.rvAllProductImages.scrollToPosition(index)
        }

        /** Shows photo [position] of [items]. */
        @Suppress("UNCHECKED_CAST")
        fun selectItem(fragment: GalleryFragment, position: Int, items: ArrayList<*>) {
            // Example: position 2 with five items stores a model pointing at the third photo.
            // Assigning value calls LiveData.setValue, which must run on the main thread.
            fragment.sharedState.imageData.value = ProductDetailsImageModel(position, items as List<Image>)
        }
    }
}
