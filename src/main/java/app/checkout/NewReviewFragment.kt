/*
 * Lists a product's reviews in a RecyclerView and draws a Compose form for writing one. The
 * product id comes from the "product_id" argument, and onViewCreated loads the reviews and fills
 * the list when they arrive. The rating and text live in Compose state fields of the fragment, so
 * taps and typing redraw the form. submit validates both fields, then sends a map that includes
 * the reviewer's name and email from the stored profile, and ReviewSubmitResultHandler receives
 * the outcome.
 */
package app.checkout

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.base.FunctionObserver
import app.checkout.ui.ReviewAdapter
import com.lanlazo.app.R
import com.lanlazo.app.databinding.FragmentNewReviewNewBinding
import com.lanlazo.app.network.ApiData
import com.lanlazo.app.network.ApiInterface
import com.lanlazo.app.network.Resource
import repository.ReviewsRepository
import viewmodel.ReviewsViewModel
import viewmodel.SharedViewModel

/** A product's reviews, and the form that adds one (a rating of 1 to 5 stars and a text). */
class NewReviewFragment : BaseFragment<ReviewsViewModel, FragmentNewReviewNewBinding, ReviewsRepository>() {

    /**
     * Built on first access by ViewModelLazy, from the store, factory and extras that
     * ActivityViewModelSupplier returns for kinds 0, 2 and 1.
     */
    val productViewModel: SharedViewModel by ViewModelLazy(
        SharedViewModel::class,
        { ActivityViewModelSupplier(this, 0)() as ViewModelStore },
        { ActivityViewModelSupplier(this, 2)() as ViewModelProvider.Factory },
        { ActivityViewModelSupplier(this, 1)() as CreationExtras }
    )

    /**
     * 0 means no star has been chosen; a tap sets a value from 1 to 5.
     */
    private val rating = mutableIntStateOf(0)
    private val reviewText = mutableStateOf("")
    /**
     * Bundle.getLong gives 0 for a missing key, and the elvis gives 0 when there are no arguments,
     * so the id is never null.
     */
    private val productId get() = arguments?.getLong("product_id") ?: 0L

    fun getReviewBinding() = binding

    override fun getViewModelClass() = ReviewsViewModel::class.java

    override fun createRepository() = ReviewsRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentNewReviewNewBinding.inflate(inflater, container, false)

    override fun provideApplication(): Application = requireActivity().application

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.composeView.setContent { ScreenComposable(2, this)() }
        binding.rvReviews.layoutManager = LinearLayoutManager(requireContext())
        // Only a Success replaces the adapter, and each one builds a new ReviewAdapter; other
        // results keep the current list.
        viewModel.reviews.observe(viewLifecycleOwner) { if (it is Resource.Success) binding.rvReviews.adapter = ReviewAdapter(it.value) }
        viewModel.submitResult.observe(viewLifecycleOwner, FunctionObserver(ReviewSubmitResultHandler(this), 11))
        // Runs on every view creation, so returning to the screen reloads the reviews.
        viewModel.loadReviews(productId)
    }

    @Composable
    fun Content() {
        Column(Modifier.fillMaxWidth().padding(16.dp)) {
            Text(stringResource(R.string.write_review), fontSize = 18.sp)
            Row {
                // Star n is filled when n ≤ rating: with rating 3, stars 1–3 show ★ and 4–5 show
                // ☆.
                for (star in 1..5) {
                    // The label is built per star, so accessibility services announce each star's
                    // number.
                    val label = stringResource(R.string.rating_stars, star)
                    Text(
                        if (star <= rating.intValue) "★" else "☆",
                        fontSize = 32.sp,
                        modifier = Modifier.semantics { contentDescription = label }.clickable { rating.intValue = star }.padding(4.dp)
                    )
                }
            }
            // Every keystroke writes reviewText, which recomposes the field with the new value.
            OutlinedTextField(
                value = reviewText.value,
                onValueChange = { reviewText.value = it },
                label = { Text(stringResource(R.string.review_hint)) },
                modifier = Modifier.fillMaxWidth()
            )
            Button(onClick = ::submit, modifier = Modifier.padding(top = 8.dp)) { Text(stringResource(R.string.submit_review)) }
        }
    }

    /** Sends the review; a missing rating or text is refused here. */
    private fun submit() {
        // The rating is checked before the text, so when both are missing only the rating message
        // shows.
        val message = when {
            rating.intValue == 0 -> R.string.choose_rating
            reviewText.value.isBlank() -> R.string.enter_review
            else -> null
        }
        if (message != null) {
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
            return
        }
        // The profile may be null; the name then falls back to the guest string and the email is
        // sent empty.
        val profile = ApiData.getInstance().getUserProfileData(requireContext())
        binding.progressBar.visibility = View.VISIBLE
        // The text is sent trimmed. The name joins first and last with a space and drops nulls: a
        // first name alone gives just that name, and blank or missing parts give " " or "", which
        // become the guest string.
        viewModel.submitReview(hashMapOf(
            "product_id" to productId,
            "review" to reviewText.value.trim(),
            "rating" to rating.intValue,
            "reviewer" to listOfNotNull(profile?.first_name, profile?.last_name).joinToString(" ").ifBlank { getString(R.string.guest) },
            "reviewer_email" to profile?.email.orEmpty()
        ))
    }
}
