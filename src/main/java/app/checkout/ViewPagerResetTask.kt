/*
 * Runnable that, for kind 0, sets the view model's boolean state to true; otherwise it smoothly
 * scrolls the view pager to page zero.
 */
package app.checkout

class ViewPagerResetTask(
    private val owner: ProductDetailsFragment,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> owner.viewModel.booleanState.value = true
            else -> owner.binding.viewPager.setCurrentItem(0, true)
        }
    }
}
