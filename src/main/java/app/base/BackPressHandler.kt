/*
 * Routes the system back press to behaviour for one screen. Each instance is tied to one owner and
 * an integer kind, and handleOnBackPressed casts the owner to the type that kind expects before
 * acting. Most kinds close the owning fragment: through HomeActivity's removeFragment or
 * handleBackPress when hosted there, and through the fragment manager's back stack otherwise. A
 * few kinds finish the whole task with finishAffinity. Errors raised inside a branch's try are
 * printed and swallowed, so a failed navigation leaves the screen as it was.
 */
package app.base

import androidx.activity.OnBackPressedCallback
import app.checkout.GalleryFragment
import app.checkout.AccountFragment
import app.checkout.ChatHostFragment
import app.checkout.ConsentFormFragment
import app.checkout.DefaultDataFragment
import app.checkout.PageDetailsFragment
import app.checkout.LoginFragment
import app.checkout.PagedListFragment
import app.checkout.ProductDetailsFragment
import app.checkout.ForgotPasswordFragment
import app.checkout.TermsWebViewFragment
import app.checkout.TransactionFragment
import app.checkout.WebFragment
import com.lanlazo.app.ui.activities.HomeActivity
import com.lanlazo.app.ui.activities.MainActivity
import io.sentry.android.core.SentryLogcatAdapter

/**
 * Constructed enabled, so it intercepts back as soon as it is added to a dispatcher; kind and
 * owner must match, because every branch hard-casts owner.
 */
class BackPressHandler(val owner: Any, val kind : Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // Kind 0 has no try, so exceptions from the cast or from handleBackNavigation are not
        // caught here.
        if(kind == 0) (owner as BaseFragment<*, *, *>).handleBackNavigation()
        else if(kind == 1){
            // Kind 1: the owner is the activity itself, and the cast sits inside the try, so a
            // wrong owner is only printed.
            try {
                (owner as HomeActivity).handleBackPress()


            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        else if(kind == 2){
            // This branch and the later ones declare a local function r and call it straight away,
            // which behaves the same as inline code.
            fun r() {
                val fragment = owner as WebFragment
                try{
                    // HomeActivity removes the fragment itself; under any other host the support
                    // fragment manager pops its back stack.
                    if ((fragment.requireActivity() is HomeActivity)) {
                        (fragment.requireActivity() as HomeActivity).removeFragment(fragment)
                    } else fragment.requireActivity().supportFragmentManager.popBackStack()
                }catch (e:Exception){ e.printStackTrace() }
            }
            r()
        }
        else if(kind == 3){
            // Kind 3: finishAffinity finishes the host activity and those below it in the task
            // with the same affinity, so back from this screen exits instead of going back.
            fun r() {
                try{
                    (owner as ConsentFormFragment).requireActivity().finishAffinity()
                }catch (e:Exception){ e.printStackTrace() }
            }
            r()
        }

        else if (kind == 4) {
            fun r() {
                var fragment = owner as ChatHostFragment
                try {
                    // Kind 4: the chat view gets the back event first, and the navigation below
                    // runs whatever it does; a null chatView skips this call.
                    fragment.chatView?.onBackPressed()
                    // Opened from the bottom bar, back becomes the activity's own back; otherwise
                    // tab 0 is selected before the chat fragment is removed, so the user lands on
                    // the first tab.
                    if(fragment.fromBottom) {
                        (fragment.requireActivity() as HomeActivity).handleBackPress()
                    }else {
                        (fragment.requireActivity() as HomeActivity).selectTab(0)
                        (fragment.requireActivity() as HomeActivity).removeFragment(fragment)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            r()        }

        else if (kind == 5) {
            fun r(){


                var fragment = owner as DefaultDataFragment
                try {
                    // Kind 5 depends on the host: an ordinary back in HomeActivity, exiting the
                    // task in MainActivity, and nothing under any other activity.
                    if ((fragment.requireActivity() is HomeActivity)) {
                        (fragment.requireActivity() as HomeActivity).handleBackPress()
                    } else if ((fragment.requireActivity() is MainActivity)) {
                        (fragment.requireActivity() as MainActivity).finishAffinity()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            r()
        }
        else if (kind == 6) {

            fun r(){
                val fragment = owner as ForgotPasswordFragment
                try{
                    if ((fragment.requireActivity() is HomeActivity)) {
                        (fragment.requireActivity() as HomeActivity).removeFragment(fragment)
                    }else fragment.requireActivity().supportFragmentManager.popBackStack()

                }catch (e:Exception){ e.printStackTrace() }
            }
            r()
        }

        else if (kind == 7) {

            fun r(){
                var fragment = owner as GalleryFragment
                try{
                    // Kind 7 calls HomeActivity's prepareBackNavigation before the gallery is
                    // removed; other hosts only pop the back stack.
                    if ((fragment.requireActivity() is HomeActivity)) {
                        (fragment.requireActivity() as HomeActivity).prepareBackNavigation()
                        (fragment.requireActivity() as HomeActivity).removeFragment(fragment)
                    }else fragment.requireActivity().supportFragmentManager.popBackStack()

                }catch (e: Exception){ e.printStackTrace() }
            }
            r()
        }


        else if (kind == 8) {

            fun r(){
                var fragment = owner as LoginFragment
                try {
                    // Guest browsing counts as allowed unless the setting is present and not 1
                    val showSkip =
                        (fragment.defaultData.theme?.app_settings?.general_settings?.guest_browsing_allowed_bool?.toInt() ?: 1) == 1
                    // Example: a setting of 0 makes showSkip false, so even inside HomeActivity
                    // the task is finished; a missing setting gives 1, so only the login fragment
                    // is removed.
                    if ((fragment.requireActivity() is HomeActivity) && showSkip) {
                        (fragment.requireActivity() as HomeActivity).removeFragment(fragment)
                    } else fragment.requireActivity().finishAffinity()
                }
                catch (e:Exception) { e.printStackTrace() }
            }
            r()
        }
        else if (kind == 9) {

            fun r(){
                var fragment = owner as PagedListFragment
                try {
                    if ((fragment.requireActivity() is HomeActivity)) {
                        // Kind 9: fromBottom is a field of the fragment here, not an argument; a
                        // list opened from the bottom bar hands back to the activity, and any
                        // other list is removed.
                        if(fragment.fromBottom) {
                            (fragment.requireActivity() as HomeActivity).handleBackPress()
                        }else {
                            (fragment.requireActivity() as HomeActivity).removeFragment(fragment)
                        }
                    }else fragment.requireActivity().supportFragmentManager.popBackStack()
                }catch (e:Exception) {e.printStackTrace()}
            }
            r()
        }
        else if (kind == 10) {

            fun r(){
                var fragment = owner as ProductDetailsFragment
                try {
                    // Kinds 10, 13 and 14 share one pattern: removal through HomeActivity, or a
                    // back stack pop under any other host.
                    if ((fragment.requireActivity() is HomeActivity)) {
                        (fragment.requireActivity() as HomeActivity).removeFragment(fragment)
                    }else fragment.requireActivity().supportFragmentManager.popBackStack()
                }catch (e:Exception) {e.printStackTrace()}
            }
            r()
        }
        else if (kind == 11) {

            fun r(){
                var fragment = owner as AccountFragment
                try {
                    if ((fragment.requireActivity() is HomeActivity)) {
                        // getBoolean returns false when the key is absent, and null arguments make
                        // this null, so both cases take the removeFragment path; only an explicit
                        // true calls handleBackPress.
                        val fromBottom: Boolean? = fragment.arguments?.getBoolean("fromBottom")
                        if (fromBottom == true)
                            (fragment.requireActivity() as HomeActivity).handleBackPress()
                        else (fragment.requireActivity() as HomeActivity).removeFragment(fragment)
                    }else fragment.requireActivity().supportFragmentManager.popBackStack()
                }catch (e:Exception) {e.printStackTrace()}
            }
            r()
        }

        else if (kind == 13) {

            fun r(){
                var fragment = owner as PageDetailsFragment
                try {
                    if ((fragment.requireActivity() is HomeActivity)) {
                        (fragment.requireActivity() as HomeActivity).removeFragment(fragment)
                    }else fragment.requireActivity().supportFragmentManager.popBackStack()
                }catch (e:Exception) {e.printStackTrace()}
            }
            r()
        }

        else if (kind == 14) {

            fun r(){
                var fragment = owner as TermsWebViewFragment
                try {
                    if ((fragment.requireActivity() is HomeActivity)) {
                        (fragment.requireActivity() as HomeActivity).removeFragment(fragment)
                    }else fragment.requireActivity().supportFragmentManager.popBackStack()
                }catch (e:Exception) {e.printStackTrace()}
            }
            r()
        }

        else if (kind !in 0..14) {

            // Any kind outside 0..14 treats the owner as a TransactionFragment and only logs the
            // press through Sentry, so back does not navigate away.
            fun r(){
                var fragment = owner as TransactionFragment
                SentryLogcatAdapter.e(fragment.javaClass.getName(), "Back Pressed on Transaction")
            }
            r()
        }

        else if (kind == 12) {
            // Kind 12 lies inside 0..14, so it passes the range check above and arrives here; it
            // repeats kind 11's handling for AccountFragment.
            fun r(){
                var fragment = owner as AccountFragment
                try {
                    if ((fragment.requireActivity() is HomeActivity)) {
                        val fromBottom: Boolean? = fragment.arguments?.getBoolean("fromBottom")
                        if (fromBottom == true)
                            (fragment.requireActivity() as HomeActivity).handleBackPress()
                        else (fragment.requireActivity() as HomeActivity).removeFragment(fragment)
                    }else fragment.requireActivity().supportFragmentManager.popBackStack()
                }catch (e:Exception) {e.printStackTrace()}
            }
            r()
        }

    }
}
