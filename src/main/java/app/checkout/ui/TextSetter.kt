/*
 * Callback that writes a received string into the banner's title when kind is 0, and into its date
 * for any other kind.
 */
package app.checkout.ui

class TextSetter(
    val owner: BlogBannerViewHolder,
    val kind: Int
) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        when (kind) {
            0 -> owner.binding.tvBlogTitle.text = p1
            else -> owner.binding.tvBlogDate.text = p1
        }
    }
}
