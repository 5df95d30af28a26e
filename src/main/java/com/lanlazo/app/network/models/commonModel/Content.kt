package com.lanlazo.app.network.models.commonModel

/**
 * Stored whole through the type converters; no caller reads a field of it.
 */
class Content
