/*
 * Gives Gson the nullable postDetailResponse Content type, distinct from commonModel Content.
 */
package com.lanlazo.app.utililty

import com.lanlazo.app.network.models.postDetailResponse.Content
import com.google.gson.reflect.TypeToken

class CommonTypeConverterPostDetailsContentFromStringType : TypeToken<Content?>()
