package app.callbacks

import com.lanlazo.app.network.API
import com.onesignal.OneSignal

suspend fun PermissionRequestCoroutine() {
    OneSignal.Location.requestPermission()
    // Location permission is always requested. Notification permission is requested only when push
    // notifications are enabled (the flag is 1).
    if (API.isPushNotificationEnable != 1) return
    OneSignal.Notifications.requestPermission(true)
}
