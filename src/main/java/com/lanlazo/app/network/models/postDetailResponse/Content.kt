package com.lanlazo.app.network.models.postDetailResponse

/**
 * Stored whole through the type converters; no caller reads a field of it.
 */
class Content
