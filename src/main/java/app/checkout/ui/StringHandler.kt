package app.checkout.ui

/** Hands a picked text to [callback]. */
class StringHandler(val callback: (String) -> Unit)
