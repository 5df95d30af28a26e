/*
 * Scopes a listener interface that adds nothing to NetworkMonitorOnNetworkStatusChangeListener.
 */
package com.lanlazo.app.utililty

object NetworkMonitor {
    interface OnNetworkStatusChangeListener : NetworkMonitorOnNetworkStatusChangeListener
}
