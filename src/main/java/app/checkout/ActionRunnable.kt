/*
 * Runs one of nine UI actions picked by the integer kind, so one Runnable type can be posted to
 * style form fields, page product and gallery images, refresh a list, observe default data,
 * navigate or switch locale. Each branch casts target and argument to the types it needs, so the
 * caller must pair each kind with matching objects. Nothing is kept between runs.
 */
package app.checkout

import app.base.BaseFragment
import viewmodel.SplashViewModel
import android.content.res.Configuration
import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import com.appmysite.baselibrary.utils.AMSColorUtils
import com.lanlazo.app.databinding.LayoutCustomFieldTextareaBinding
import com.lanlazo.app.network.models.asyncDashboard.Image
import com.lanlazo.app.network.models.asyncDashboard.Value
import com.lanlazo.app.network.models.productDetail.ProductDetailsImageModel
import com.lanlazo.app.ui.activities.MainActivity
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * The action is chosen by kind. target and argument are cast inside each branch, so a mismatched
 * pair throws ClassCastException only when run.
 */
class ActionRunnable(private val kind: Int, private val target: Any, private val argument: Any) : Runnable {
    /**
     * A kind outside 0 to 8 matches no branch, and the run does nothing.
     */
    override fun run() {
        when (kind) {
            // Kinds 0, 1 and 2 only apply the paragraph typeface and never read target. Kind 2
            // styles both the label and the field of a textarea binding.
            0 -> AdditionalFieldsFragment.applyParagraphTypeface(argument as CheckBox)
            1 -> AdditionalFieldsFragment.applyParagraphTypeface(argument as AutoCompleteTextView)
            2 -> {
                val argument = argument as LayoutCustomFieldTextareaBinding
                AdditionalFieldsFragment.applyParagraphTypeface(argument.tvLabel)
                AdditionalFieldsFragment.applyParagraphTypeface(argument.etField)
            }
            3 -> {
                val current = argument as ProductDetailsImageModel
                val container = target as GalleryFragment
                // Kind 3 moves the pager to selectedImage and then passes that same index with
                // galleryItems to scrollToImage, so both are driven by one position.
                container.binding.viewPager.setCurrentItem(current.selectedImage)
                GalleryFragment.scrollToImage(container, current.selectedImage, container.galleryItems)
            }
            4 -> {
                val newSources = target as ArrayList<Value>
                val fragment = argument as ProductDetailsFragment
                // Kind 4 reads only the first source's image, and first() throws on an empty list.
                // A missing image or id becomes -1, and the else branch then returns without
                // changes; for example, image null gives imageId -1 and ends the run.
                val first = newSources.first().image
                val imageId: Long = first?.id ?: -1
                if (imageId != -1L) {
                    // If the current product has no image list, nothing is updated.
                    val images = fragment.viewModel.currentProduct().images

                    if (images != null) {
                        // Check if image already exists in the list
                        val index = images.indexOfFirst { it.id == imageId }

                        // For example, a match at index 2 gives the adapter the unchanged list,
                        // and DeferredRunnable(fragment, 2, 0) is posted. The post makes the move
                        // run on a later pass of the UI thread, after the current work ends.
                        if (index >= 0) {
                            // Image found → just position to that
                            try {
                                fragment.adapter.updatePhotos(images)
                                fragment.binding.viewPager.post(
                                    DeferredRunnable(fragment, index, 0)
                                )

                                // The gallery view model gets selection 0 with the same list.
                                fragment.galleryViewModel.imageData.value = ProductDetailsImageModel(0, images)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            return
                        } else {
                            //if image doesn't exist in the list then
                            val newImage = newSources.first().image

                            if (newImage != null) {
                                // The copy keeps the product's own list unchanged. The new image
                                // is inserted at position 0, and its src is used for both src and
                                // thumbnail.
                                val existingImages = ArrayList(images)

                                existingImages.add(
                                    0,
                                    Image(
                                        alt = newImage.alt,
                                        date_created = newImage.date_created,
                                        date_created_gmt = newImage.date_created_gmt,
                                        date_modified = newImage.date_modified,
                                        date_modified_gmt = newImage.date_modified_gmt,
                                        id = newImage.id,
                                        name = newImage.name,
                                        src = newImage.src,
                                        thumbnail = newImage.src
                                    )
                                )

                                fragment.adapter.updatePhotos(existingImages)
                                // The reset is posted only after the adapter holds the extended
                                // list. The gallery view model then gets selection 0 with that
                                // list.
                                fragment.binding.viewPager.post(ViewPagerResetTask(fragment, 1))
                                fragment.galleryViewModel.imageData.value = ProductDetailsImageModel(0, existingImages)
                            }
                        }
                    }
                } else {
                    return
                }
            }

            5 -> {
                val receiver = target as ProductListFragment
                val newList = argument as java.util.ArrayList<*>

                // Kind 5 swaps in the new list and redraws every row. If no adapter is set, it
                // does nothing.
                receiver.listAdapter?.let {
                    it.items = newList
                    it.notifyDataSetChanged() // full refresh
                }
            }

            6 -> {
                // Kind 6 observes defaultData with the view's lifecycle owner, so updates stop
                // when the view is destroyed. The fragment's viewModel must be a SplashViewModel,
                // or the cast throws.
                val fragment = target as DefaultDataFragment
                val callback = argument as DefaultDataCallback

                (fragment.viewModel as SplashViewModel).defaultData.observe(
                    fragment.viewLifecycleOwner, ObserverWrapper(DefaultDataHandler(fragment, callback), 24)
                )
            }

            7 -> {
                val fragment = target as DefaultDataFragment
                val nextFragment = argument as BaseFragment<*, *, *>

                // Kind 7 navigates only while the fragment is added and has an activity, so a run
                // that arrives after detaching does nothing.
                if (fragment.isAdded && fragment.activity != null) {
                    if (fragment.isAdded) {
                        fragment.navigateTo(nextFragment)
                    }
                }
            }

            8 -> {
                val fragment = target as DefaultDataFragment
                val language = argument as Ref.ObjectRef<*>

                // Kind 8 acts only when the fragment is attached to a MainActivity, and the
                // ObjectRef's element must be a String language code.
                if (fragment.isAdded && fragment.requireActivity() is MainActivity) {
                    val mainActivity = fragment.requireActivity() as MainActivity

                    val myLocale = Locale(language.element as String)
                    val res: Resources = mainActivity.resources
                    val dm: DisplayMetrics = res.displayMetrics
                    // The default locale and the configuration's layout direction are set before
                    // updateConfiguration, so later lookups and the direction check below see the
                    // new locale.
                    Locale.setDefault(myLocale)
                    val conf: Configuration = res.configuration
                    conf.setLayoutDirection(myLocale)
                    res.updateConfiguration(conf, dm)

                    // The direction follows the locale; for example, "ar" gives RTL. The result is
                    // applied both to the decor view and to AMSColorUtils, so the two stay in
                    // step.
                    if (conf.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                        mainActivity.window.decorView.layoutDirection = View.LAYOUT_DIRECTION_RTL
                        AMSColorUtils.setRTL(true)
                    } else {
                        AMSColorUtils.setRTL(false)
                        mainActivity.window.decorView.layoutDirection = View.LAYOUT_DIRECTION_LTR
                    }

                }
            }
        }
    }
}
