// Stand-in for the base UI library com.appmysite.baselibrary, which cannot be had here.
package com.appmysite.baselibrary.custompost

/** One product (or post) of a list, with what its row may show. */
class AMSPostListValue {
    var itemId: String? = null
    var itemTitle: String? = null
    var itemImageUrl: String? = null
    var images: MutableList<String> = mutableListOf()
    var type: String? = null
    var featured: Boolean? = null
    var variations: List<*>? = null
    var onSale: Boolean? = null
    var renderAsWebView: Boolean = false

    var currencySymbol: String? = null
    var price: String? = null
    var salePrice: String? = null
    var priceNum: String? = null
    var salePriceNum: String? = null

    var stockQuantity: Int = -1
    var stockValue: Int = -1
    var stockString: String? = null
    var stockStatus: Boolean = false
    var showOutOfStock: Boolean = false

    var ratingCount: Int? = null
    var reviews: String? = null
    var enableRating: Boolean = false
    var enableReviews: Boolean = false

    var enableDiscount: Boolean = false
    var showDiscountPercentage: Boolean = false
    var discountPercentage: String? = null
    var discountBadgeColor: String? = null
    var discountTextColor: String? = null

    var imageShape: String? = null
    var imageRatio: String? = null
    var showCenterCropImages: Boolean = false

    var enableAddToCart: Boolean = false
    var addedToCart: Boolean = false
    var cartQuantity: Int = 0
    var showWishList: Boolean = false
    var wishListed: Boolean = false
}
