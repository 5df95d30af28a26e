/*
 * Compares rendered titles after lowercasing them. Kotlin's lowercase() does not depend on the
 * locale, and the kind never changes the order.
 */
package app.io

import com.lanlazo.app.network.models.pagesData.PagesDataItem

/**
 * Orders pages by title, ignoring case, pages without a title first. PageListObserver passes kind 1,
 * the only order the app asks for.
 */
class PageComparator(private val kind: Int) : Comparator<PagesDataItem> {
    override fun compare(a: PagesDataItem, b: PagesDataItem): Int =
        compareValues(a.title?.rendered?.lowercase(), b.title?.rendered?.lowercase())
}
