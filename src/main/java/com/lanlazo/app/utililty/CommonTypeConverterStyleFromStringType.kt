/*
 * Gives Gson the nullable asyncDashboard Style type to deserialize into.
 */
package com.lanlazo.app.utililty

import com.lanlazo.app.network.models.asyncDashboard.Style
import com.google.gson.reflect.TypeToken

class CommonTypeConverterStyleFromStringType : TypeToken<Style?>()
