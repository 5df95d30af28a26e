package app.models

/** An event with the screen it came from (WishlistUpdateHandler reads it). */
class PriceTuple(val flag: Boolean, val source: String?)
