package app.checkout

import com.lanlazo.app.network.Resource

/**
 * Adds the loaded items to the list state when the request succeeds.
 */
class ResourceLoadHandler(private val viewModel: FragmentHost) : (Resource<List<ProductItemData>>) -> Unit {
    override fun invoke(resource: Resource<List<ProductItemData>>) {
        if (resource is Resource.Success) {
            // rawItems and items grow with each successful batch, but itemsState is replaced with
            // only this batch's mapped items.
            viewModel.listState.rawItems.addAll(resource.value)
            viewModel.listState.items.addAll(FragmentHost.mapItems(viewModel, resource.value))
            viewModel.listState.itemsState.value = FragmentHost.mapItems(viewModel, resource.value)
        } else if (resource is Resource.Failure) {
        }
    }
}
