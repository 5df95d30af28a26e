package app.models

/** An event with the screen it came from (WishlistUpdateHandler reads it). */
class WishlistRefresh(val flag: Boolean, val source: String?)
