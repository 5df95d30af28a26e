/*
 * Captures HashMap<String, List<Int>> so Gson builds integer lists per key.
 */
package com.lanlazo.app.utililty

import com.google.gson.reflect.TypeToken

class CommonTypeConverterTaxonomyMapType : TypeToken<HashMap<String, List<Int>>>()
