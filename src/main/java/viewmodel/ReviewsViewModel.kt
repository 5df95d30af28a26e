/*
 * Loads a product's reviews and submits a new review, each into its own public MutableLiveData;
 * the two are independent, so submitting a review does not reload the reviews here.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanlazo.app.network.Resource
import com.lanlazo.app.network.models.submitReview.SubmitReviewData
import kotlinx.coroutines.launch
import repository.ReviewsRepository

class ReviewsViewModel(private val repository: ReviewsRepository) : ViewModel() {

    val reviews = MutableLiveData<Resource<List<SubmitReviewData>>>()
    val submitResult = MutableLiveData<Resource<SubmitReviewData>>()

    fun loadReviews(productId: Long) = viewModelScope.launch {
        reviews.value = repository.getReviews(productId)
    }

    /**
     * The review map is passed to the repository unchanged.
     */
    fun submitReview(review: HashMap<String, Any>) = viewModelScope.launch {
        submitResult.value = repository.submitReview(review)
    }
}
