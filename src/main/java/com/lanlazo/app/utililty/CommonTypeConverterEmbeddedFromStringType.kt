/*
 * Gives Gson the nullable Embedded type for post detail parsing.
 */
package com.lanlazo.app.utililty

import com.lanlazo.app.network.models.postDetailResponse.Embedded
import com.google.gson.reflect.TypeToken

class CommonTypeConverterEmbeddedFromStringType : TypeToken<Embedded?>()
