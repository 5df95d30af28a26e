/*
 * Supplies Gson with the nullable Title type to deserialize into.
 */
package com.lanlazo.app.utililty

import com.lanlazo.app.network.models.commonModel.Title
import com.google.gson.reflect.TypeToken

class CommonTypeConverterFeaturedMediaFromStringType : TypeToken<Title?>()
