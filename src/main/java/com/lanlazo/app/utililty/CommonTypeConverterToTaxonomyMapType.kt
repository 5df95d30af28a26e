/*
 * Captures HashMap<String, List<Int>>, the same type as CommonTypeConverterTaxonomyMapType.
 */
package com.lanlazo.app.utililty

import com.google.gson.reflect.TypeToken

class CommonTypeConverterToTaxonomyMapType : TypeToken<HashMap<String, List<Int>>>()
