/*
 * Turns a push notification click into a HomeActivity call. The notification's additional data is
 * converted to a string, parsed by Gson into a NotificationHandler and passed to
 * handleNotification on the activity.
 */
package app.callbacks

import com.lanlazo.app.network.models.notifications.NotificationHandler
import com.lanlazo.app.ui.activities.HomeActivity
import com.google.gson.Gson
import com.onesignal.notifications.INotificationClickEvent
import com.onesignal.notifications.INotificationClickListener

internal class NotificationClickHandler(
    private val activity: HomeActivity,
) : INotificationClickListener {
    override fun onClick(event: INotificationClickEvent) {
        // The !! turns a null parse result into a NullPointerException before handleNotification
        // is reached.
        val handler = Gson().fromJson(event.notification.additionalData.toString(), NotificationHandler::class.java)!!
        activity.handleNotification(handler)
    }
}
