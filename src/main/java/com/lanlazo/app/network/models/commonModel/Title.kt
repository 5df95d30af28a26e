/*
 * Holds a single nullable text value, read from rendered.
 */
package com.lanlazo.app.network.models.commonModel

class Title(
    var rendered: String? = null,
)
