/*
 * Shows product photos as a list, loading each one with Coil into an image whose aspect ratio and
 * scale type come from the theme's product settings. updatePhotos swaps in a new list and redraws
 * every row. Each bind starts a shimmer and passes the holder and the placeholder to
 * ProductPhotoLoadListener. A tap reports the bound position, together with the current list, to
 * ImageClickListener.
 */
package app.checkout.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import coil.load
import app.checkout.ImageClickListener
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import com.appmysite.baselibrary.utils.AMSViewUtils
import com.lanlazo.app.databinding.LayoutItemProductDetailPhotoBinding
import com.lanlazo.app.network.models.asyncDashboard.Image
import com.lanlazo.app.network.models.defaultData.DefaultData
import io.sentry.android.core.SentryLogcatAdapter

class ProductPhotoAdapter(
    var photos: ArrayList<Image>,
    val defaultData: DefaultData,
    val onImageClicked: ImageClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Logs the new size, then replaces the reference and rebinds all rows, since no finer change
     * notice is sent.
     */
    fun updatePhotos(photos: ArrayList<Image>) {
        SentryLogcatAdapter.e("Adapter", "on list updated with list size ${photos.size}")
        this.photos = photos
        this.notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return photos.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            LayoutItemProductDetailPhotoBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return ProductPhotoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ProductPhotoViewHolder
        val photo = photos[position]

        // Shown and started on every bind, since a recycled holder keeps whatever state its last
        // row left.
        holder.binding.shimmerViewContainer.visibility = View.VISIBLE
        holder.binding.shimmerViewContainer.startShimmer()

        // Cloning copies clParent's current constraints, so only the image ratio changes when
        // applyTo runs.
        val constraintSet = ConstraintSet()
        constraintSet.clone(holder.binding.clParent)
        // A null ratio and an empty ratio both fall back to "1:1"; any other string, such as
        // "4:3", goes to ConstraintSet unchanged.
        if (defaultData.theme?.app_settings?.product_settings?.image_ratio_on_detail_page == null) {
            constraintSet.setDimensionRatio(holder.binding.ivProduct.id, "1:1")
        } else {
            if (defaultData.theme?.app_settings?.product_settings?.image_ratio_on_detail_page?.isNotEmpty() == true) {
                constraintSet.setDimensionRatio(
                    holder.binding.ivProduct.id,
                    defaultData.theme?.app_settings?.product_settings?.image_ratio_on_detail_page
                )
            } else {
                constraintSet.setDimensionRatio(holder.binding.ivProduct.id, "1:1")
            }
        }
        constraintSet.applyTo(holder.binding.clParent)

        // Center crop is used only when the setting is exactly 1; null, 0 or any other value gives
        // FIT_CENTER.
        if (defaultData.theme?.app_settings?.product_settings?.show_center_crop_images_on_detail_page == null) {
            holder.binding.ivProduct.scaleType = ImageView.ScaleType.FIT_CENTER
        } else {
            if (defaultData.theme?.app_settings?.product_settings?.show_center_crop_images_on_detail_page == 1) {
                holder.binding.ivProduct.scaleType = ImageView.ScaleType.CENTER_CROP
            } else {
                holder.binding.ivProduct.scaleType = ImageView.ScaleType.FIT_CENTER
            }
        }

        val placeHolderImage = AMSThemeColorUtils.placeHolderImage
        // An empty src loads the placeholder directly; the listener still ends the shimmer.
        if (photo.src.isEmpty()) {
            holder.binding.ivProduct.load(placeHolderImage) { listener(ProductPhotoLoadListener(holder, placeHolderImage)) }
        } else {
            // A non-empty src shows the placeholder until Coil delivers the image.
            holder.binding.ivProduct
                .load(photo.src) {
                    placeholder(placeHolderImage)
                    listener(ProductPhotoLoadListener(holder, placeHolderImage))
                }
        }


        // position is fixed at bind time, but photos is read at tap time, so the click receives
        // the list as it is at that moment.
        with(AMSViewUtils) { holder.binding.ivProduct.setDebouncedClickListener {
            onImageClicked.onImageClicked(position, photos)
        } }
    }


}
