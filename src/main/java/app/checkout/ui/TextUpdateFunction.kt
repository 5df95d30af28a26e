package app.checkout.ui

/**
 * Kinds 0 and 1 write nameText, and every other kind writes attributesText.
 */
class TextUpdateFunction(val holder: CartViewHolder, val kind: Int) :
    Function1<String, Unit> {
    override fun invoke(text: String) {
        if (kind == 0) {
            holder.nameText.text = text
        } else if (kind == 1) {
            holder.nameText.text = text
        } else {
            holder.attributesText.text = text
        }
    }
}
