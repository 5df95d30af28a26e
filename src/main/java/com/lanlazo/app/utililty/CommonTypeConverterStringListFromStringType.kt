/*
 * Captures a nullable ArrayList<String> type so Gson can parse string lists.
 */
package com.lanlazo.app.utililty

import com.google.gson.reflect.TypeToken

class CommonTypeConverterStringListFromStringType : TypeToken<ArrayList<String>?>()
