/*
 * Targets Any? so Gson parses JSON into its default maps, lists, strings and numbers.
 */
package com.lanlazo.app.utililty

import com.google.gson.reflect.TypeToken

class ViewUtilsGetJsonType : TypeToken<Any?>()
