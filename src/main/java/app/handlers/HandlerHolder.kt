package app.handlers

import android.os.Handler

/** Holds the handler that posts a screen's delayed work. */
class HandlerHolder(val handler: Handler)
