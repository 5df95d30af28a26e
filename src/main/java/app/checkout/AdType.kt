package app.checkout

import com.lanlazo.app.network.models.defaultData.AppMonetizationDataItem

/** One ad step: an ad unit of the app's monetization settings. */
typealias AdType = AppMonetizationDataItem
