/*
 * A country's code, its optional name and a list of states that starts out empty.
 */
package com.lanlazo.app.network.models.countries

class CountryDataItem(
    var code: String = "",
    var name: String? = null,
    var states: List<State> = ArrayList(),
)

class State(
    var code: String = "",
    var name: String? = null,
)
