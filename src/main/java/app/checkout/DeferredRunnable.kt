package app.checkout

internal class DeferredRunnable(
    val target: Any,
    val id: Int,
    val counter: Int
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // counter picks the action and id is its argument.
        when (counter) {
            // true animates the scroll to page id.
            0 -> (target as ProductDetailsFragment).binding.viewPager.setCurrentItem(id, true)
        }
    }
}
