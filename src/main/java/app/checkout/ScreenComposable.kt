/*
 * Lets one class act as the content lambda for several fragment screens, dispatching on kind to
 * the matching fragment's Content.
 */
package app.checkout

import androidx.compose.runtime.Composable
import app.base.BaseFragment

class ScreenComposable(
    private val kind: Int,
    private val target: BaseFragment<*, *, *>,
) {
    // Renders the screen content of the fragment type selected by kind.
    @Composable
    operator fun invoke() {
        // Kinds 0 and 3 both go to EditProfileFragment, and any value not listed goes to
        // WishListFragment; a target of another class makes the cast throw.
        when (kind) {
            0 -> (target as EditProfileFragment).Content()
            1 -> (target as HomeFragment).Content()
            2 -> (target as NewReviewFragment).Content()
            3 -> (target as EditProfileFragment).Content()
            4 -> (target as ProductListFragment).Content()
            5 -> (target as AccountFragment).Content()
            6 -> (target as ShippingMethodsFragment).Content()
            else -> (target as WishListFragment).Content()
        }
    }
}
