package com.lanlazo.app.network.models.submitReview

/**
 * A product review, as the store lists it and answers a new one.
 */
class SubmitReviewData(
    var product_id: Long? = null,
    var reviewer: String? = null,
    var review: String? = null,
    var rating: Int? = null,
    var date_created: String? = null,
)
