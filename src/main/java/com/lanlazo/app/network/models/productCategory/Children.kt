package com.lanlazo.app.network.models.productCategory

/**
 * Stored whole through the type converters; no caller reads a field of it.
 */
class Children
