/*
 * Draws the offline state as a centred, padded Compose column. The retry button checks
 * connectivity on each tap and calls additionalClickOnRetry only when the device is online. While
 * offline, a tap does nothing visible. Below the button, a two-column grid is filled by
 * ImageGridContent in light grey, so the grid keeps the place where the products will show.
 */
package app.productlist

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import app.checkout.ImageGridContent
import app.utils.PriceFormatter
import com.lanlazo.app.R

/**
 * The offline state of a product screen: the message, a retry that runs [additionalClickOnRetry] once
 * the connection is back, and a placeholder grid where the products will show.
 */
@Composable
fun HomeScreenLoadingComposable(parentFrag: Fragment, additionalClickOnRetry: () -> Unit) {
    Column(Modifier.fillMaxSize().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(stringResource(R.string.no_internet_connection))
        // Connectivity is checked at tap time, so a retry works as soon as the connection returns,
        // with no recomposition needed.
        Button(onClick = { if (PriceFormatter.isOnline(parentFrag.context)) additionalClickOnRetry() }) {
            Text(stringResource(R.string.retry))
        }
        // The colour is passed as its packed ULong value converted to Long.
        LazyVerticalGrid(GridCells.Fixed(2), content = ImageGridContent(Color.LightGray.value.toLong()))
    }
}
