/*
 * Holds the views of one review row, looked up once when the holder is created.
 */
package app.checkout.ui

import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlazo.app.R

class ReviewViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Field names do not follow their ids: subtitleText reads txtReviewDate while dateText reads
     * reviewDate, and footerLayout further down reads separatorLayout.
     */
    val titleText: TextView = view.findViewById(R.id.txtReviewValue)
    val subtitleText: TextView = view.findViewById(R.id.txtReviewDate)
    val avatar: ImageView = view.findViewById(R.id.reviewAvatar)
    val dateText: TextView = view.findViewById(R.id.reviewDate)
    val ratingCount: TextView = view.findViewById(R.id.reviewRating)
    val ratingBar: RatingBar = view.findViewById(R.id.reviewRatingBar)
    val contentLayout: View = view.findViewById(R.id.contentLayout)
    val footerLayout: View = view.findViewById(R.id.separatorLayout)
}
