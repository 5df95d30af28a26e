/*
 * Models a load as Loading, Success with its value, or Failure with a network flag, HTTP code and
 * error body.
 */
package com.lanlazo.app.network

import com.lanlazo.app.network.response.ErrorBody

sealed class Resource<out T> {
    data class Success<out T>(val value: T) : Resource<T>()
    data class Failure(
        val isNetworkError: Boolean,
        val errorCode: Int?,
        val errorBody: ErrorBody?
    ) : Resource<Nothing>()
    object Loading : Resource<Nothing>()
}
