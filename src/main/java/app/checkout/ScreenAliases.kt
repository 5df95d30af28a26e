package app.checkout

/** The billing address form, also used to complete the address before a purchase. */
typealias BillingAddressFragment = BillingDetailsFragment
