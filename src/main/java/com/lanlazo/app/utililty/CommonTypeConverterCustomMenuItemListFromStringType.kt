/*
 * Captures ArrayList<CustomMenuItem> so Gson keeps the element type despite erasure.
 */
package com.lanlazo.app.utililty

import com.lanlazo.app.network.models.customMenu.CustomMenuItem
import com.google.gson.reflect.TypeToken

class CommonTypeConverterCustomMenuItemListFromStringType :
    TypeToken<ArrayList<CustomMenuItem>>()
