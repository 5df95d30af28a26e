/*
 * Starts the guest flow by placing a DefaultDataFragment in fl_guest on first creation. When the
 * network comes back while defaultDataFragment is set, it posts TaskRunner. downloadContent is the
 * one place in this class that creates that screen, and networkListener must be read only while
 * defaultDataFragment is set.
 */
package com.lanlazo.app.ui.activities

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.base.TaskRunner
import app.checkout.DefaultDataFragment
import com.appmysite.baselibrary.utils.NetworkViewModel
import com.lanlazo.app.R
import com.lanlazo.app.base.BaseActivity
import com.lanlazo.app.interfaces.NetworkListener

/**
 * The guest host: downloads the app's content (DefaultDataFragment) and shows the screens it opens in
 * fl_guest.
 */
class MainActivity : BaseActivity() {

    var defaultDataFragment: DefaultDataFragment? = null
    lateinit var allAps: View

    /** The default-data screen, which loads again when the network comes back. */
    val networkListener: NetworkListener get() = defaultDataFragment!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        allAps = findViewById(R.id.imgAllApps)
        // Runs only on first creation. After recreation the fragment manager restores the existing
        // screen, so no second one is added.
        if (savedInstanceState == null) downloadContent(this, false)
        // The task is posted only when online is true, not merely non-null, and
        // defaultDataFragment is set.
        ViewModelProvider(this)[NetworkViewModel::class.java].networkConnection.observe(this) { online ->
            if (online == true && defaultDataFragment != null) allAps.post(TaskRunner(this, 1))
        }
    }

    override fun setupViews() {}

    override fun loadData() {}

    /** The guest host shows no menu. */
    fun hideMenuOptions() {
        closeOptionsMenu()
    }

    companion object {
        /** Loads the app's content again in a new default-data screen. */
        fun downloadContent(activity: MainActivity, addToBackStack: Boolean) {
            // replace clears whatever fl_guest showed, and with addToBackStack, back brings it
            // back.
            val transaction = activity.supportFragmentManager.beginTransaction()
                .replace(R.id.fl_guest, DefaultDataFragment())
            if (addToBackStack) transaction.addToBackStack(null)
            transaction.commit()
        }
    }
}
