/*
 * A Coil request listener for a product photo row. Both success and error stop and hide the row's
 * shimmer, and an error first puts in the placeholder drawable.
 */
package app.checkout.ui

import android.view.View
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

/** Ends a photo's shimmer once its image has loaded, or shows the placeholder when it can't be. */
class ProductPhotoLoadListener(private val holder: ProductPhotoViewHolder, private val placeHolderImage: Int) : ImageRequest.Listener {
    override fun onSuccess(request: ImageRequest, result: SuccessResult) = stopShimmer()

    override fun onError(request: ImageRequest, result: ErrorResult) {
        holder.binding.ivProduct.setImageResource(placeHolderImage)
        stopShimmer()
    }

    private fun stopShimmer() {
        holder.binding.shimmerViewContainer.stopShimmer()
        // GONE also removes the container from the layout.
        holder.binding.shimmerViewContainer.visibility = View.GONE
    }
}
