/*
 * Fills a lazy grid scope with six items, each rendered by ImageGridItemContent with the same key.
 */
package app.checkout

import androidx.compose.foundation.lazy.grid.LazyGridScope

class ImageGridContent(private val itemKey: Long) :
    Function1<LazyGridScope, Unit> {
        override fun invoke(scope: LazyGridScope) {
            scope.items(count = 6) { index -> ImageGridItemContent(itemKey)(this, index) }
        }
    }
