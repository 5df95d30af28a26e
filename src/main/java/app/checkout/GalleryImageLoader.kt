/*
 * Binder for one gallery pager page. GenericListAdapter calls it with the position, the item, the
 * whole list and the row view; only image.src and the view are used, to start a Coil request for
 * that page.
 */
package app.checkout

import android.view.View
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import coil.Coil
import coil.request.ImageRequest
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import com.lanlazo.app.R
import com.lanlazo.app.network.models.asyncDashboard.Image

/**
 * Typed for Image items; GalleryFragment casts it to the adapter's untyped binder signature.
 */
class GalleryImageLoader(
    private val fragment: GalleryFragment
) : (Int, Image, List<Image>, View) -> Unit {

    /**
     * Loads image.src into R.id.image_view without blocking; enqueue returns at once. The
     * placeholder resource shows while loading, and the same resource, resolved through the
     * fragment's resources, shows on error.
     */
    override fun invoke(
        position: Int,
        image: Image,
        images: List<Image>,
        view: View
    ) {
        val imageUrl = image.src
        val ivImage = view.findViewById<ImageView>(R.id.image_view)

        // Coil's shared singleton loader for this context, so all pages use the same memory and
        // disk caches.
        val imageLoader = Coil.imageLoader(ivImage.context)

        // target(ivImage) lets Coil set the drawable itself; the listener below only changes the
        // scale type.
        val request = ImageRequest.Builder(ivImage.context)
            .data(imageUrl)
            .target(ivImage)
            .listener(
                object : ImageRequest.Listener {
                    // CENTER_CROP is set on both success and error, so the loaded image and the
                    // fallback drawable both fill the view the same way.
                    override fun onSuccess(
                        request: ImageRequest,
                        result: coil.request.SuccessResult
                    ) {
                        ivImage.scaleType = ImageView.ScaleType.CENTER_CROP
                    }

                    override fun onError(
                        request: ImageRequest,
                        result: coil.request.ErrorResult
                    ) {
                        ivImage.scaleType = ImageView.ScaleType.CENTER_CROP
                    }
                }
            )
            .placeholder(AMSThemeColorUtils.placeHolderImage)
            .error(
                ResourcesCompat.getDrawable(
                    fragment.resources,
                    AMSThemeColorUtils.placeHolderImage,
                    null
                )
            )
            .build()

        // Nothing waits on the result: the drawable and the scale type change later, in Coil's
        // callbacks.
        imageLoader.enqueue(request)
    }
}
