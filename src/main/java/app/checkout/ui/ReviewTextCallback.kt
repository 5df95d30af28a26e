/*
 * Writes a string delivered by a callback into a review row: ids 0 and 1 both set titleText, and
 * any other id sets subtitleText.
 */
package app.checkout.ui

class ReviewTextCallback(private val holder: ReviewViewHolder, private val id: Int) : (String) -> Unit {
    override fun invoke(data: String) {
        when (id) {
            0 -> holder.titleText.text = data
            1 -> holder.titleText.text = data
            else -> holder.subtitleText.text = data
        }
    }

}
