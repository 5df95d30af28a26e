/*
 * Each assignment to adUnitId also appends the value to adUnitIds and drops the oldest beyond
 * maxSize: with maxSize 2, setting a, b, c leaves b, c.
 */
package app.cache

/**
 * The app-open ad unit ids noted at start, the last [maxSize] of them; adUnitId is the latest. No ad
 * SDK runs here, so nothing loads them.
 */
class SizeLimitedCache(private val maxSize: Int) {
    val adUnitIds = ArrayDeque<String>()

    var adUnitId: String = ""
        set(value) {
            field = value
            adUnitIds.addLast(value)
            if (adUnitIds.size > maxSize) adUnitIds.removeFirst()
        }
}
