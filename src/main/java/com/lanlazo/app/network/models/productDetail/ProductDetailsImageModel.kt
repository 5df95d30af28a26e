package com.lanlazo.app.network.models.productDetail

import com.lanlazo.app.network.models.asyncDashboard.Image

/**
 * The gallery's images and the one shown.
 */
class ProductDetailsImageModel(
    var selectedImage: Int,
    var images: List<Image>,
)
