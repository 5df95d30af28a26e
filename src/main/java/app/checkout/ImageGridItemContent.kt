/*
 * A callable composable object that fills one lazy grid cell with a full-width square box, padded
 * by 6 dp, in a flat colour; the grid scope and index it receives are not used for drawing.
 */
package app.checkout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** One placeholder cell of a loading grid, in the colour whose value is [itemKey]. */
class ImageGridItemContent(private val itemKey: Long) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // toULong keeps the Long's bits, and Color reads them as its packed internal value rather
        // than as a 32-bit ARGB int.
        Box(Modifier.fillMaxWidth().aspectRatio(1f).padding(6.dp).background(Color(itemKey.toULong())))
    }
}
