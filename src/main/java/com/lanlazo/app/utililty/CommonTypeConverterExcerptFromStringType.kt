/*
 * Supplies Gson with the nullable Excerpt type to deserialize into.
 */
package com.lanlazo.app.utililty

import com.lanlazo.app.network.models.commonModel.Excerpt
import com.google.gson.reflect.TypeToken

class CommonTypeConverterExcerptFromStringType : TypeToken<Excerpt?>()
