/*
 * Reacts to a review submission result, and every outcome hides the progress bar. On success it
 * stores the reviewed product id on the product view model, shows a confirmation toast and removes
 * the fragment through HomeActivity. On failure it shows the error message in a toast.
 */
package app.checkout

import android.view.View
import android.widget.Toast
import com.lanlazo.app.R
import com.lanlazo.app.network.Resource
import com.lanlazo.app.network.models.submitReview.SubmitReviewData
import com.lanlazo.app.ui.activities.HomeActivity

class ReviewSubmitResultHandler(private val fragment: NewReviewFragment) : (Resource<*>) -> Unit {

    override fun invoke(resource: Resource<*>) {
        when (resource) {
            is Resource.Success<*> -> {
                fragment.getReviewBinding().progressBar.visibility = View.GONE
                // The cast is unchecked, so a Success holding another type fails only when
                // product_id is read.
                fragment.productViewModel.reviewedProductId.value = (resource as Resource.Success<SubmitReviewData>).value.product_id
                val message = fragment.getString(R.string.review_submitted)
                if (fragment.isAdded) Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
                (fragment.requireActivity() as HomeActivity).removeFragment(fragment)
            }
            is Resource.Failure -> {
                fragment.getReviewBinding().progressBar.visibility = View.GONE
                // If errorBody or its message is null, the toast shows the text "null".
                val message = resource.errorBody?.message.toString()
                if (fragment.isAdded) Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
            }
            else -> {
                fragment.getReviewBinding().progressBar.visibility = View.GONE
            }
        }
    }
}
