/*
 * Hosts the main screens in one container: a tab screen chosen from the bottom bar, with further
 * screens added on top of it. showTab clears the back stack and replaces the container's content,
 * and loadFragment adds a screen over it and records it in subFragment. removeFragment,
 * handleBackPress and returnToHome undo those steps. A back-stack listener tells the screen that
 * shows again when the one above it closes, and resetHomeState restores the bar, badge and buttons
 * after each tab change. Notification taps reach handleNotification through a OneSignal listener
 * that lives as long as the activity.
 */
package com.lanlazo.app.ui.activities

import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.base.BackPressHandler
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.callbacks.DefaultFactoryProvider
import app.callbacks.HomeActivityActions
import app.callbacks.HomeActivityRunnable
import app.callbacks.NotificationClickHandler
import app.checkout.CartFragment
import app.checkout.AccountFragment
import app.checkout.DefaultDataFragment
import app.checkout.HomeFragment
import app.checkout.ProductListFragment
import app.checkout.PageDetailsFragment
import app.checkout.PostComposeFragment
import app.checkout.PostDetailFragment
import app.checkout.ProductDetailsFragment
import app.checkout.TermsWebViewFragment
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.viewFragment.OnSubFragmentVisibleListener
import com.appmysite.baselibrary.utils.NetworkViewModel
import com.lanlazo.app.R
import com.lanlazo.app.base.BaseActivity
import com.lanlazo.app.databinding.ActivityHomeBinding
import com.lanlazo.app.interfaces.NetworkListener
import com.lanlazo.app.network.ApiData
import com.lanlazo.app.network.models.notifications.NotificationHandler
import com.onesignal.OneSignal

/**
 * The home host: the bottom bar's tab screens in homeContainer, with the screens opened over them on
 * the back stack.
 */
class HomeActivity : BaseActivity() {

    lateinit var mBinding: ActivityHomeBinding
    var defaultDataFragment: DefaultDataFragment? = null
    /**
     * An index into tabs: 0 is home, 1 shop, 2 cart and 3 account.
     */
    var selectedTab = 0

    /** The last screen opened over the tabs. */
    var subFragment: Fragment? = null

    /** Network state shared with every screen of this activity. */
    val networkListener: NetworkViewModel by ViewModelLazy(
        NetworkViewModel::class,
        { HomeActivityActions(this, 3)() as ViewModelStore },
        DefaultFactoryProvider(this),
        { HomeActivityActions(this, 4)() as CreationExtras }
    )

    /** The screen that reloads when the network comes back (the default-data screen). */
    var screenListener: NetworkListener? = null
        /**
         * Assigned only through setNetworkListener.
         */
        private set

    /**
     * Item ids in the order that showTab's index uses.
     */
    private val tabs = listOf(R.id.tab_home, R.id.tab_shop, R.id.tab_cart, R.id.tab_account)

    /** Opens what a tapped notification names; it needs this activity, so it is registered here. */
    private val notificationClickHandler = NotificationClickHandler(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityHomeBinding.inflate(layoutInflater, null, false)
        setContentView(mBinding.root)
        setLanguage(getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE).getString("local", "").toString())
        updateFloatingView(mBinding.imgAllApps)
        mBinding.imgAllApps.setOnClickListener { HomeActivityActions(this, 0)() }
        // Hidden at start, and resetHomeState shows it again on the first tab change.
        setBottomBarVisibility(View.GONE)
        // Tied to this activity's lifecycle, so it is dropped on destroy.
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 1))
        // The screen shown again when one over it closes hears of it.
        var stackSize = 0
        // stackSize holds the previous count. For example, a drop from 2 entries to 1 sets closed,
        // so the last visible screen that implements OnSubFragmentVisibleListener gets
        // onVisibleAgain, while a rise from 1 to 2 does not.
        supportFragmentManager.addOnBackStackChangedListener {
            val closed = supportFragmentManager.backStackEntryCount < stackSize
            stackSize = supportFragmentManager.backStackEntryCount
            if (closed) (supportFragmentManager.fragments.lastOrNull { it.isVisible } as? OnSubFragmentVisibleListener)?.onVisibleAgain()
        }
        HomeActivityRunnable(this, 0).run()
        // Posted to the root view, so it runs on the main thread after onCreate has finished.
        mBinding.root.post(HomeActivityRunnable(this, 1))
        // Paired with the removal in onDestroy, so the SDK never keeps a handler bound to a
        // destroyed activity.
        OneSignal.Notifications.addClickListener(notificationClickHandler)
    }

    override fun onDestroy() {
        OneSignal.Notifications.removeClickListener(notificationClickHandler)
        super.onDestroy()
    }

    /**
     * This host sets itself up in onCreate instead.
     */
    override fun setupViews() {}

    override fun loadData() {}

    /** The bottom bar: each tab opens its screen in place of the current one. */
    fun setupNavigation() {
        mBinding.bottomNav.setOnItemSelectedListener { item ->
            val index = tabs.indexOf(item.itemId)
            // For example, on tab 1 with nothing open over it, tapping tab 1 does nothing, while
            // tapping tab 2 shows a new cart screen. An id that is not in tabs gives -1, which
            // showTab maps to the home screen.
            if (index != selectedTab || subFragment != null) showTab(index)
            true
        }
        refreshCartCount()
    }

    /**
     * Makes index the current tab. The default screen is a fresh fragment for that tab with
     * fromBottom set to true, so 2 gives a new CartFragment. A screen the caller passes in carries
     * no such argument.
     */
    private fun showTab(index: Int, screen: Fragment = when (index) {
        1 -> ProductListFragment()
        2 -> CartFragment()
        3 -> AccountFragment()
        else -> HomeFragment()
    }.apply { arguments = Bundle().apply { putBoolean("fromBottom", true) } }) {
        selectedTab = index
        // The open-screen record and the default-data screen are both forgotten, since the pop
        // below removes them.
        subFragment = null
        defaultDataFragment = null
        // Queued like the replace, so a screen that chose the tab stays attached until both run.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        // replace removes every fragment in homeContainer, including screens added without a
        // back-stack entry.
        supportFragmentManager.beginTransaction().replace(R.id.homeContainer, screen).commit()
        resetHomeState()
    }

    fun selectTab(index: Int) {
        // When the bar already shows this tab, showTab is called directly. Otherwise, changing
        // selectedItemId fires the bar's listener, which calls showTab.
        if (mBinding.bottomNav.selectedItemId != tabs[index]) {
            mBinding.bottomNav.selectedItemId = tabs[index]
        } else {
            showTab(index)
        }
    }

    /** Opens [fragment] over the current screen; with [addToBackStack], back returns to it. */
    fun loadFragment(fragment: Fragment, addToBackStack: Boolean) {
        // The home screen is the first tab's screen, in place of whatever the start showed.
        if (fragment is HomeFragment) {
            // The item is checked directly rather than through selectedItemId, so the bar's
            // listener does not add a second home screen.
            mBinding.bottomNav.menu.findItem(R.id.tab_home).isChecked = true
            // showTab returns Unit, so this shows the given screen as tab 0 and also leaves the
            // method.
            return showTab(0, fragment)
        }
        val transaction = supportFragmentManager.beginTransaction().add(R.id.homeContainer, fragment)
        if (addToBackStack) transaction.addToBackStack(null)
        // commit() throws once the state is saved, so no commit is attempted then.
        if (!supportFragmentManager.isStateSaved) transaction.commit()
        // Recorded even without a back-stack entry, and removeFragment and showTab clear it.
        subFragment = fragment
    }

    fun removeFragment(fragment: Fragment) {
        // For example, with one entry and fragment last in the manager's list, the entry is
        // popped. Otherwise a fragment that is still added is removed directly.
        if (supportFragmentManager.backStackEntryCount > 0 && supportFragmentManager.fragments.lastOrNull() == fragment) {
            supportFragmentManager.popBackStack()
        } else if (fragment.isAdded) {
            supportFragmentManager.beginTransaction().remove(fragment).commit()
        }
        if (subFragment == fragment) subFragment = null
    }

    /** Back from a screen opened from the bottom bar: close it, else go to the first tab, else exit. */
    fun handleBackPress() {
        // The order matters: an open screen closes first, then a non-home tab goes home, and the
        // task finishes only on tab 0 with nothing open.
        when {
            supportFragmentManager.backStackEntryCount > 0 -> supportFragmentManager.popBackStack()
            selectedTab != 0 -> selectTab(0)
            else -> finishAffinity()
        }
    }

    /** Back to the home tab from [fragment]. */
    fun returnToHome(fragment: Fragment) {
        // The pops are queued, and selectTab(0) then queues its own tab change, so they run in
        // that order.
        mBinding.homeContainer.removeAllSubViewFragment(fragment)
        subFragment = null
        selectTab(0)
    }

    fun prepareBackNavigation() {
        resetHomeState()
    }

    fun resetHomeState() {
        setBottomBarVisibility(View.VISIBLE)
        // The default-data screen hid the demo build's all-apps icon.
        updateFloatingView(mBinding.imgAllApps)
        enableButtons()
        refreshCartCount()
    }

    fun enableButtons() {
        mBinding.bottomNav.isEnabled = true
        // Menu.NONE is the group id of items declared without a group, so this enables every tab.
        mBinding.bottomNav.menu.setGroupEnabled(Menu.NONE, true)
    }

    fun setBottomBarVisibility(visibility: Int) {
        mBinding.bottomNav.visibility = visibility
    }

    /** Dark status-bar icons while a light screen shows, unless [usual] asks for the usual ones. */
    fun setUsualStatusBarIcons(usual: Boolean) {
        // For example, usual = false turns light-status-bar mode on, which draws dark icons, and
        // usual = true draws light icons.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = !usual
    }

    fun restoreSystemBars() {
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = false
    }

    fun setLoading(loading: Boolean) {
        mBinding.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
    }

    fun setNetworkListener(listener: NetworkListener) {
        screenListener = listener
    }

    /** The left button of [fragment]'s title bar. */
    fun setLeftButton(leftButton: AMSTitleBar.LeftButtonType, fragment: Fragment) {
        fragment.view?.findViewById<AMSTitleBar>(R.id.amsTitleBar)?.setLeftButton(leftButton)
    }

    /** The cart tab's badge: the number of lines in the stored cart. */
    fun refreshCartCount() {
        // getOrCreateBadge reuses the tab's badge on later calls, and a count of 0 hides it.
        val count = ApiData.getInstance().getCartProducts(this).size
        val badge = mBinding.bottomNav.getOrCreateBadge(R.id.tab_cart)
        badge.number = count
        badge.isVisible = count > 0
    }

    /** The all-apps button of a demo build: back to the app's start. */
    fun toggleAllApps() {
        launchApp()
    }

    /** Opens the product, post, page, category's posts or web page the notification names. */
    fun handleNotification(notification: NotificationHandler) {
        // A product id that is missing or does not parse as a Long ends the method without opening
        // anything, and so does an unknown type.
        val id = notification.id.orEmpty()
        // Each screen gets the id under its own argument key. Posts, pages and categories keep the
        // id as text.
        val screen: Fragment = when (notification.type) {
            "product" -> ProductDetailsFragment().apply { arguments = bundleOf("product_id" to (id.toLongOrNull() ?: return)) }
            "post" -> PostDetailFragment().apply { arguments = bundleOf("post_id" to id) }
            "page" -> PageDetailsFragment().apply { arguments = bundleOf("page_id" to id) }
            "category" -> PostComposeFragment().apply { arguments = bundleOf("category_id" to id, "category_name" to notification.name) }
            "url" -> TermsWebViewFragment().apply { arguments = bundleOf("url" to notification.url) }
            else -> return
        }
        // The SDK may report the click off the main thread.
        runOnUiThread { loadFragment(screen, true) }
    }

    /** The billing address was edited from another screen: back to it. */
    fun onBillingSaved(fragment: Fragment) {
        removeFragment(fragment)
    }
}
