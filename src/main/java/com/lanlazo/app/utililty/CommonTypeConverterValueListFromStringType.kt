/*
 * Captures a nullable list of nullable Value items for Gson parsing.
 */
package com.lanlazo.app.utililty

import com.lanlazo.app.network.models.asyncDashboard.Value
import com.google.gson.reflect.TypeToken

class CommonTypeConverterValueListFromStringType : TypeToken<ArrayList<Value?>?>()
