/*
 * Reports how a billing flow ended: a Purchase, a failure, or no billing service.
 */
package com.lanlazo.app.interfaces

import com.android.billingclient.api.Purchase

interface PurchaseCallback {
    fun onPurchased(purchase: Purchase)
    fun onPurchaseFailed()
    fun onBillingUnavailable()
}
