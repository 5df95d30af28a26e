package app.checkout

import kotlinx.coroutines.CoroutineScope
import viewmodel.DefaultErrorViewModel

/** The dashboard load the configuration starts for services 4 to 6. */
fun fetchDashboard(viewModel: DefaultErrorViewModel, url: String?): suspend CoroutineScope.() -> Unit = {
    viewModel.fetchDashboard(url)
}
