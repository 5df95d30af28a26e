/*
 * Click handler that takes the user from a TransactionFragment back to the first home tab. Both
 * branches reset the home state, remove the home container's sub-view fragments and select tab 0.
 * Only clickType 0 then also loads a new PagedListFragment. Nothing happens if the fragment is not
 * added or its activity is not a HomeActivity.
 */
package app.checkout

import android.view.View

class NavigationClickListener(
    private val transactionFragment: TransactionFragment,
    private val clickType: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (clickType) {
            0 -> {
                // isAdded is checked first, so requireActivity, which throws when the fragment is
                // detached, is reached only while it is attached.
                if (transactionFragment.isAdded && transactionFragment.requireActivity() is com.lanlazo.app.ui.activities.HomeActivity) {
                    (transactionFragment.requireActivity() as com.lanlazo.app.ui.activities.HomeActivity).resetHomeState()
                    // Exceptions are printed and swallowed, so a failure part-way leaves the
                    // earlier steps in place, for example sub-fragments removed but tab 0 not
                    // selected.
                    try {
                        (transactionFragment.requireActivity() as com.lanlazo.app.ui.activities.HomeActivity).mBinding.homeContainer.removeAllSubViewFragment(
                            (transactionFragment.requireActivity() as com.lanlazo.app.ui.activities.HomeActivity).subFragment
                        )
                        (transactionFragment.requireActivity() as com.lanlazo.app.ui.activities.HomeActivity).selectTab(
                            0
                        )
                        (transactionFragment.requireActivity() as com.lanlazo.app.ui.activities.HomeActivity).loadFragment(
                            PagedListFragment(),
                            true
                        )
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            }

            else -> {
                // Any clickType other than 0, such as 1 or -1, lands here and stops after
                // selecting tab 0.
                if (transactionFragment.isAdded && transactionFragment.requireActivity() is com.lanlazo.app.ui.activities.HomeActivity) {
                    (transactionFragment.requireActivity() as com.lanlazo.app.ui.activities.HomeActivity).resetHomeState()
                    try {
                        (transactionFragment.requireActivity() as com.lanlazo.app.ui.activities.HomeActivity).mBinding.homeContainer.removeAllSubViewFragment(
                            (transactionFragment.requireActivity() as com.lanlazo.app.ui.activities.HomeActivity).subFragment
                        )
                        (transactionFragment.requireActivity() as com.lanlazo.app.ui.activities.HomeActivity).selectTab(
                            0
                        )
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
