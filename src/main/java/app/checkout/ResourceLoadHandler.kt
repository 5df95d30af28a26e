/*
 * Appends each successful page of items to the view model's list state; a Failure leaves the state
 * unchanged.
 */
package app.checkout

import com.lanlazo.app.network.Resource
import com.lanlazo.app.network.models.asyncDashboard.Value
import viewmodel.ProductListViewModel

/**
 * Adds the loaded items to the list state when the request succeeds.
 */
class ResourceLoadHandler(private val viewModel: ProductListViewModel) : (Resource<List<Value>>) -> Unit {
    override fun invoke(resource: Resource<List<Value>>) {
        if (resource is Resource.Success) {
            viewModel.listState.rawItems.addAll(resource.value)
            viewModel.listState.items.addAll(ProductListViewModel.mapItems(viewModel, resource.value))
            // mapItems runs again here, so itemsState gets its own list holding only this page,
            // while rawItems and items keep growing.
            viewModel.listState.itemsState.value = ProductListViewModel.mapItems(viewModel, resource.value)
        } else if (resource is Resource.Failure) {
        }
    }
}
