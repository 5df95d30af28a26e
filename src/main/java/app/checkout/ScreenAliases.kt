package app.checkout

import androidx.fragment.app.Fragment

/** The account screen, which also shows the signed-in user's profile. */
typealias ArticleFragment = AccountFragment

/** A page's own screen. */
typealias DetailFragment = PageDetailsFragment

/** The billing address form, also used to complete the address before a purchase. */
typealias BillingAddressFragment = BillingDetailsFragment

/** Any screen that shares its activity's view models. */
typealias SharedViewModelFragment = Fragment

/** Any screen that shows short messages. */
typealias TRecyclerViewFragment = Fragment

/** The screen that shows its server messages as toasts: the profile editor. */
typealias ToastFragmentHost = EditProfileFragment
