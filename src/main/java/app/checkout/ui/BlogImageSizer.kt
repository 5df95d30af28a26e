/*
 * When an image load succeeds, pins the banner image's height to a fixed fraction of its current
 * width.
 */
package app.checkout.ui

import coil.request.ImageRequest
import coil.request.SuccessResult

class BlogImageSizer(val owner: BlogBannerViewHolder) : ImageRequest.Listener {
    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        super.onSuccess(request, result)
        val ratio = 0.568
        // A width of 1000 px gives 568 for both the minimum and maximum height.
        owner.binding.ivBlog.minimumHeight = (owner.binding.ivBlog.width * ratio).toInt()
        owner.binding.ivBlog.maxHeight = (owner.binding.ivBlog.width * ratio).toInt()
    }
}
