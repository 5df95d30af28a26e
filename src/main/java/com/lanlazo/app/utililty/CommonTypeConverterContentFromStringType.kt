/*
 * Gives Gson the nullable commonModel Content type to deserialize into.
 */
package com.lanlazo.app.utililty

import com.lanlazo.app.network.models.commonModel.Content
import com.google.gson.reflect.TypeToken

class CommonTypeConverterContentFromStringType : TypeToken<Content?>()
