package app.checkout

internal class DeferredRunnable(
    val target: Any,
    val page: Int,
    val kind: Int
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // kind picks the action and page is its argument.
        when (kind) {
            // true animates the scroll to the page.
            0 -> (target as ProductDetailsFragment).binding.viewPager.setCurrentItem(page, true)
        }
    }
}
