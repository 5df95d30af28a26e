package app.checkout

/** Shared handler object; DETAILS and POST_LIST name the screen a bookmark was changed on. */
object ProductSelectionHandler {
    const val DETAILS = 0
    const val POST_LIST = 1
}
