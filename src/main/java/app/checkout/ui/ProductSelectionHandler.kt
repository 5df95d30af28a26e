package app.checkout.ui

/** Opens the product of an order line (its product_id). */
class ProductSelectionHandler(val callback: (Long?) -> Unit)
