/*
 * Captures a nullable list of nullable Children for Gson parsing.
 */
package com.lanlazo.app.utililty

import com.lanlazo.app.network.models.productCategory.Children
import com.google.gson.reflect.TypeToken

class CommonTypeConverterChildrenListFromStringType : TypeToken<ArrayList<Children?>?>()
