/*
 * Gives screens a common base that inflates their view binding, builds a fragment-scoped view
 * model from a repository and application supplied by the subclass, and opens the app database and
 * a network manager in onCreate. A back-press handler is created once in onCreate. It is removed
 * on pause, hide and destroy, and added again on resume and show, so back presses reach it only
 * while the fragment is resumed and shown. Navigation, back handling, login checks and bar
 * visibility are routed by testing which activity hosts the fragment: HomeActivity, MainActivity
 * or AuthActivity. Several helpers first check isAdded and do nothing once the fragment is
 * detached.
 */
package app.base

import app.data.BaseRepository
import app.checkout.CartFragment
import app.checkout.ChatHostFragment
import app.checkout.DefaultDataFragment
import app.checkout.LoginFragment
import app.ui.callbacks.CallbackDispatcher
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.utils.NetworkViewModel
import com.appmysite.baselibrary.viewFragment.OnSubFragmentVisibleListener
import com.lanlazo.app.base.AppDatabase
import com.lanlazo.app.network.API
import com.lanlazo.app.network.ApiData
import com.lanlazo.app.network.NetworkManager
import com.lanlazo.app.network.RemoteDataSource
import com.lanlazo.app.ui.activities.AuthActivity
import com.lanlazo.app.ui.activities.HomeActivity
import com.lanlazo.app.ui.activities.MainActivity
import app.common.AppSettings
import app.utils.PriceFormatter

abstract class BaseFragment<VM : ViewModel, B : ViewBinding, R : BaseRepository> : Fragment(), OnSubFragmentVisibleListener {

    /**
     * Both are assigned in onCreateView, and the binding is replaced each time the view is
     * recreated; reading either before the first onCreateView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: B
    lateinit var viewModel: VM
    /**
     * Assigned in onCreate, so subclasses must not read database or networkManager from
     * constructors or field initialisers.
     */
    protected lateinit var database: AppDatabase
    /**
     * Built once per fragment instance at construction, before any lifecycle callback runs.
     */
    protected val remoteDataSource = RemoteDataSource()
    protected lateinit var networkManager: NetworkManager

    /**
     * Kept for the fragment's whole lifetime so the same handler instance can be removed and
     * re-added as visibility changes.
     */
    private var backCallback: BackPressHandler? = null
    var isBackEnabled: Boolean = false

    /**
     * Each child must implement these methods.
     */
    abstract fun getViewModelClass(): Class<VM>
    /**
     * Called on every onCreateView to build the factory, even when a stored view model is returned
     * and the factory creates nothing.
     */
    abstract fun createRepository(): R
    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): B
    abstract fun provideApplication(): Application

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Register the back press callback for fragment
        backCallback = BackPressHandler(this, 0)
        // Registered with this fragment as lifecycle owner, so the dispatcher treats it as active
        // only while the fragment is started and drops it when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback!!)

        // Initialize database
        database = AppDatabase.getDatabase(requireContext())
        // requireContext() is valid here because onCreate runs only after the fragment is
        // attached.
        networkManager = NetworkManager(requireContext())


    }

    /**
     * Final so that subclasses cannot change the order: the binding is inflated first, then the
     * view model is obtained, and the binding root becomes the fragment's view.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = inflateBinding(inflater, container)

        val viewModelFactory = ViewModelFactory(createRepository(),provideApplication())
        // ViewModelProvider returns the instance already stored for this fragment when one exists,
        // so a recreated view reuses the same view model.
        viewModel = ViewModelProvider(this, viewModelFactory).get(getViewModelClass())

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.e("BaseFragment", "${this.javaClass.name} -> VIEW CREATED")
        // Returns early when detached, because the requireActivity() calls below would throw.
        if (!isAdded) {
            return
        }

        // Observe network changes from HomeActivity's shared ViewModel
        if (requireActivity() is HomeActivity) {
            // Scoped to the activity, so every fragment hosted by HomeActivity sees the same
            // network state. Observing with viewLifecycleOwner stops delivery once this view is
            // destroyed.
            val sharedViewModel =
                ViewModelProvider(requireActivity())[NetworkViewModel::class.java]
            sharedViewModel?.networkConnection?.observe(viewLifecycleOwner, FunctionObserver(CallbackDispatcher(this, 2), 0))

            // Queued on the view's message queue, so TaskRunner runs only after onViewCreated has
            // returned.
            view.post(TaskRunner(this, 0))
        }

    }

    override fun onPause() {
        super.onPause()
        // currentFragmentInView is overwritten here so that a paused fragment is no longer the one
        // reported, and onResume sets it back to this class name.
        PriceFormatter.currentFragmentInView = "";
        Log.e("BaseFragment", "${this.javaClass.name} -> PAUSED")
        // Unregister the back press callback
        backCallback?.remove()
    }

    override fun onResume() {
        super.onResume()
        PriceFormatter.currentFragmentInView = this.javaClass.getName();
        Log.e("BaseFragment", "${this.javaClass.name} -> RESUMED")
        if (isAdded) {
            // Re-register the back press callback when the fragment is visible
            backCallback?.let {
                // Re-adds the handler that onPause removed. The isAdded check guards
                // requireActivity(), which throws when detached.
                requireActivity().onBackPressedDispatcher.addCallback(this, it)
            }
        }

    }

    override fun onStart() {
        super.onStart()
        Log.e("BaseFragment", "${this.javaClass.name} -> STARTED")
    }

    override fun onStop() {
        super.onStop()
        Log.e("BaseFragment", "${this.javaClass.name} -> STOPPED")
    }

    final override fun onDestroy() {
        super.onDestroy()
        Log.e("BaseFragment", "${this.javaClass.name} -> DESTROYED")
        // Removed here as well, because the handler was created in onCreate and is not re-created.
        backCallback?.remove()

    }

    override fun onDetach() {
        super.onDetach()
        Log.e("BaseFragment", "${this.javaClass.name} -> DETACHED")
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // Hiding or showing a fragment does not pause or resume it, so the handler is toggled here
        // in addition to onPause and onResume.
        if (!hidden) {
            // Fragment is visible, enable the back press callback
            backCallback?.let {
                requireActivity().onBackPressedDispatcher.addCallback(this, it)
            }
        } else {
            // Fragment is hidden, disable the back press callback
            backCallback?.remove()
        }
    }

    /**
     * With no "fromBottom" argument, or with it set to false, this goes back toward home. With it
     * set to true, HomeActivity handles the press itself and any other host closes its whole task.
     * Exceptions are printed and swallowed.
     */
    open fun handleBackNavigation() {
        val bundle = arguments
        try {

            if (bundle != null && bundle.containsKey("fromBottom")) {
                val isBottomNavigation = bundle.getBoolean("fromBottom")
                if (isAdded) {
                    if (!isBottomNavigation) {
                        returnToHome()
                    } else {
                        try {
                            if (requireActivity() is HomeActivity) {
                                (requireActivity() as HomeActivity).handleBackPress()
                            } else {
                                (requireActivity() as MainActivity).finishAffinity()
                            }
                        } catch (e: Exception) {
                            // Reached when the host is neither HomeActivity nor MainActivity,
                            // because the cast fails; the task is closed anyway.
                            requireActivity().finishAffinity()
                        }
                    }
                }
            } else {
                returnToHome()
            }
            // Still runs when the "fromBottom" branch skipped navigation because the fragment was
            // detached, but is skipped if the navigation above threw.
            onBackHandled() // Notify Fragment that back press was handled
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun onBackHandled() {}

    /**
     * HomeActivity decides itself. Other hosts pop when the back stack holds more than one entry,
     * so a count of 1 or 0 finishes the activity instead of emptying the stack.
     */
    protected fun returnToHome() {
        if (isAdded) {
            if (requireActivity() is HomeActivity) {
                (requireActivity() as HomeActivity).returnToHome(this)
            } else if (parentFragmentManager.backStackEntryCount > 1) {
                // Other hosts go back to the screen before, or close from their first screen.
                parentFragmentManager.popBackStack()
            } else requireActivity().finish()

        }
    }

    fun resetHomeState(context: Context?) {
        if (isAdded) {
            if (context is HomeActivity) {
                (context).resetHomeState()
            }

        }
    }


    /**
     * Helper to set the title bar's left button
     * @param leftButton The left button type to be set
     */
    fun setLeftButton(leftButton: AMSTitleBar.LeftButtonType, fragment: Fragment) {
        // Only HomeActivity has a title bar here; in any other host the cast throws and the call
        // becomes a logged no-op.
        try {
            if (isAdded) {
                (requireActivity() as HomeActivity).setLeftButton(leftButton, fragment)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Helper to navigate to another fragment
     * @param fragment The fragment to navigate to
     */
    fun navigateTo(fragment: Fragment) {
        try {
            if (isAdded) {
                if (requireActivity() is HomeActivity) {
                    (requireActivity() as HomeActivity).loadFragment(fragment, true)
                } else if (requireActivity() is MainActivity) {

                    val fragmentManager = (requireActivity() as MainActivity).supportFragmentManager
                    val transaction = fragmentManager.beginTransaction()
                    // Uses add, not replace, so the previous fragment stays under the new one and
                    // is shown again when this back-stack entry is popped.
                    transaction.add(com.lanlazo.app.R.id.fl_guest,fragment)
                    transaction.addToBackStack(null) // Optional: Add fragment to back stack for back navigation
                    // When the manager's state is already saved, the transaction is dropped rather
                    // than committed, so the navigation silently does nothing instead of throwing
                    // IllegalStateException.
                    if (!fragmentManager.isStateSaved) {
                        transaction.commit()
                    }
                } else if (requireActivity() is AuthActivity) {
                    (requireActivity() as AuthActivity).showFragment(fragment)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    fun onContextVisible(context: Context?) {
        if (isAdded) {
            if (context is HomeActivity) {
                (context).enableButtons()
            }
        }
    }

    /**
     * Returns true only when PriceFormatter reports a logged-in user. Every not-logged-in case
     * returns false, whichever host or flags apply.
     */
    fun ensureLoggedIn(
        context: Context?,
        fragment: BaseFragment<*, *, *>,
    ): Boolean {
        // Recorded before the check, so it happens for both outcomes.
        ApiData.getInstance().setLastUsedFragment(fragment)
        // Check if the user is logged in
        return if (!PriceFormatter.isLoggedIn(context)) {
                if (requireActivity() is HomeActivity) {
                    // The login screen is pushed only inside HomeActivity, and only when neither
                    // the bypass setting nor the build flag on API is set.
                    if(!AppSettings.isLoginBypassed && !API.APPETIZE_BUILD) {
                        (requireActivity() as HomeActivity).loadFragment(LoginFragment(),true)
                        (requireActivity() as HomeActivity).enableButtons()
                    }

                }
                false
            } else true
    }

    fun canProceed(context: Context?, fragment: BaseFragment<*, *, *>): Boolean {
        // ensureLoggedIn is evaluated first and keeps its side effects. Example: with no login and
        // isLoginBypassed true, it returns false without showing the login screen, and the result
        // is still true.
        return ensureLoggedIn(context, fragment) || AppSettings.isLoginBypassed
    }

    open fun onFirstVisible() {}
    open fun onSecondVisible() {}
    /**
     * Only acts when the host is HomeActivity; in any other host both bars are left unchanged.
     */
    override fun onVisibleAgain() {
        // Adjust the home screen's bars for the fragment that became visible
        Log.d(this.javaClass.name, "Visible-------------------------------")

        // ChatHostFragment hides the bottom bar, and every other fragment shows it again, so
        // leaving the chat restores the bar.
        if (this is ChatHostFragment) {
            if (requireActivity() is HomeActivity) {
                (requireActivity() as HomeActivity).setBottomBarVisibility(View.GONE)
            }
        } else {
            if (requireActivity() is HomeActivity) {
                (requireActivity() as HomeActivity).setBottomBarVisibility(View.VISIBLE)
            }
        }

        // CartFragment additionally resets the home screen state each time it becomes visible
        // again.
        if (this is CartFragment) {
            if (requireActivity() is HomeActivity) {
                (requireActivity() as HomeActivity).resetHomeState()
            }
        }
    }
}
