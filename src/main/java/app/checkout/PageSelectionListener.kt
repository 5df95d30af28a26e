package app.checkout

import com.lanlazo.app.network.models.asyncDashboard.Value

/** Told which list item (a page, or a post in the recent posts) was tapped. */
typealias PageSelectionListener = (Value) -> Unit
