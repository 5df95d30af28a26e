/*
 * Binds a fixed list of reviews to inflated review rows. The review text and the reviewer's name
 * are each passed through AMSLanguageUtils.downloadLanguageModel, with ReviewTextCallback kinds 0
 * and 2 for this holder. The rating and the date are set directly.
 */
package app.checkout.ui

import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.lanlazo.app.R
import com.lanlazo.app.network.models.submitReview.SubmitReviewData

/** A product's reviews: the text and the reviewer in the user's language, the rating and the date. */
class ReviewAdapter(private val reviews: List<SubmitReviewData>) : RecyclerView.Adapter<ReviewViewHolder>() {

    override fun getItemCount() = reviews.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ReviewViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_item_review, parent, false))

    override fun onBindViewHolder(holder: ReviewViewHolder, position: Int) {
        // The list is fixed at construction, and getItemCount reads its size.
        val review = reviews[position]
        // The review text comes as HTML.
        AMSLanguageUtils.downloadLanguageModel(
            Html.fromHtml(review.review.orEmpty(), Html.FROM_HTML_MODE_LEGACY).toString().trim(),
            ReviewTextCallback(holder, 0)
        )
        // A null reviewer is passed as an empty string.
        AMSLanguageUtils.downloadLanguageModel(review.reviewer.orEmpty(), ReviewTextCallback(holder, 2))
        // A missing rating shows as 0 stars and the text "0", while rating 4 gives 4.0 stars and
        // "4".
        holder.ratingBar.rating = (review.rating ?: 0).toFloat()
        holder.ratingCount.text = (review.rating ?: 0).toString()
        // Keeps the text before the first 'T', the date part of a timestamp. A null date shows as
        // empty.
        holder.dateText.text = review.date_created.orEmpty().substringBefore('T')
    }
}
