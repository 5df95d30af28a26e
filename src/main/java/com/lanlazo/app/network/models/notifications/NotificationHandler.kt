package com.lanlazo.app.network.models.notifications

/**
 * The extra data of a clicked notification; no caller reads a field of it yet.
 */
class NotificationHandler
