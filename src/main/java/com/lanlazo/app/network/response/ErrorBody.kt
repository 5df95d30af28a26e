package com.lanlazo.app.network.response

/**
 * The JSON error body of a failed HTTP call, parsed by safeApiCall.
 */
class ErrorBody(
    var message: String? = null,
)
