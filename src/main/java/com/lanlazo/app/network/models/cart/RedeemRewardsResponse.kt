package com.lanlazo.app.network.models.cart

/**
 * The reward points redeemed on a cart and the discount they give.
 */
class RedeemRewardsResponse(
    var points: Int? = null,
    var discount: String? = null,
)
