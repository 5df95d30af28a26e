/*
 * Hosts the sign-in flow. onCreate reads the stored admin token from encrypted preferences and
 * publishes it on API.AMSAdminToken. On a fresh start it shows GettingStartedFragment when the
 * token is empty, or HomeFragment otherwise. Screens are stacked through showFragment, which also
 * records the fragment the activity treats as current. onResume switches the window to
 * edge-to-edge drawing and attaches an insets listener to parentLayout, so onCreate must assign
 * that layout first. onDestroy stops LoginService if the activity manager lists it as running.
 */
package com.lanlazo.app.ui.activities

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import app.base.BaseFragment
import app.checkout.GettingStartedFragment
import app.checkout.HomeFragment
import app.common.AppSettings
import app.glue.MultiCallback
import app.io.FloatIconClick
import com.appmysite.baselibrary.floatingIcon.AMSFloatingModel
import com.lanlazo.app.BaseApplication
import com.lanlazo.app.R
import com.lanlazo.app.base.BaseActivity
import com.lanlazo.app.databinding.ActivityAuthBinding
import com.lanlazo.app.network.API
import com.lanlazo.app.services.LoginService

class AuthActivity : BaseActivity() {

    lateinit var binding: ActivityAuthBinding
    /**
     * Holds the last fragment passed to showFragment; it stays null until one is shown and is not
     * cleared when the back stack pops.
     */
    var currentFragment: BaseFragment<*, *, *>? = null
    lateinit var parentLayout: ConstraintLayout
    override fun setupViews() {

    }

    override fun loadData() {

    }

    /**
     * Callers must pass a BaseFragment subclass, because the cast throws otherwise. The fragment
     * is added over mainContainer instead of replacing what is there, and the back stack entry
     * lets Back pop it again.
     */
    fun showFragment(fragment: Fragment) {
        currentFragment = fragment as BaseFragment<*, *, *>
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.add(R.id.mainContainer, fragment)
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }

    @SuppressLint("InlinedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAuthBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        // Falls back to an empty token when the preference is missing or read as null, and an
        // empty token selects GettingStartedFragment below.
        var token: String = ""
        val tempToken =
            (application as BaseApplication).encryptedSharedPrefs.getString("admin_token", "")
        if (tempToken != null) {
            token = tempToken
        }
        // Stored in the shared API field before either start screen is committed.
        API.AMSAdminToken = token
        parentLayout = binding.clParent
        // A recreated activity gets its screens back from the saved state.
        if (savedInstanceState == null) {
            if (token.isEmpty()) {
                showFragment(GettingStartedFragment())
            } else {
                showFragment(HomeFragment())
            }
        }

        val model = AMSFloatingModel()
        model.viewBackgroundColor = AppSettings.colorWithAlpha("#3064F9", "0.8")
        // The floating icon, whose model background has 0.8 alpha applied, is created and wired up
        // only in demo builds.
        if (API.IS_DEMO) {
            binding.imgAllApps.createFloatIcon(model, R.drawable.icomoon)
            binding.imgAllApps.setOnIconClick(
                binding.clParent,
                null,
                this,
                FloatIconClick(this, 1)
            )
        }

        // The light status bar flag makes the system draw dark status-bar icons; onResume sets it
        // again together with the layout flags.
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR


    } //onCreate

    override fun onDestroy() {
        val request = Intent(this, LoginService::class.java)

        val manager = this.getSystemService(ACTIVITY_SERVICE) as ActivityManager
        // Scans the running services reported by the activity manager and stops LoginService only
        // when a class name matches, leaving the loop at the first match.
        for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
            if (LoginService::class.java.getName().equals(service.service.getClassName())) {
                stopService(request)
                break
            }
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // Reapplied on each resume so the layout extends under the status bar, and the transparent
        // bar shows the content beneath it.
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE

        window.statusBarColor = Color.TRANSPARENT

        // The decor view no longer pads content for system bars, so the listener set on
        // parentLayout below receives the insets instead.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val fr: Rect = Rect()
        window.decorView.getWindowVisibleDisplayFrame(fr);
        ViewCompat.setOnApplyWindowInsetsListener(
            parentLayout, MultiCallback(
                5
            )
        )
    }

}
