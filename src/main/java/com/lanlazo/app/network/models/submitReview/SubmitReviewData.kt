package com.lanlazo.app.network.models.submitReview

class SubmitReviewData(
    var product_id: Long? = null,
)
