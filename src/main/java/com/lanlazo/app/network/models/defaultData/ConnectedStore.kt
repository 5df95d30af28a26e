package com.lanlazo.app.network.models.defaultData

/**
 * A store of a multisite app.
 */
class ConnectedStore(
    var country_iso: String? = null,
    var client_id: String = "",
    var show_on_every_launch: Int? = null,
    var show_on_first_launch: Int? = null,
)
