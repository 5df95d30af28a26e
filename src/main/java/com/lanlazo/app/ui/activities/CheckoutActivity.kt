/*
 * Shows the checkout flow. onCreate sets edge-to-edge window flags with a transparent status bar,
 * hands system-bar insets to a listener on clParent, and then adds DefaultDataFragment into
 * mainContainer.
 */
package com.lanlazo.app.ui.activities

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import app.checkout.DefaultDataFragment
import app.glue.MultiCallback
import com.lanlazo.app.R

class CheckoutActivity : AppCompatActivity() {
    lateinit var parentLayout: ConstraintLayout
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_checkout)
        parentLayout = findViewById(R.id.clParent)
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE

        window.statusBarColor = Color.TRANSPARENT

        // The decor view stops padding for system bars, so the insets listener on parentLayout
        // receives them.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val fr: Rect = Rect()
        window.decorView.getWindowVisibleDisplayFrame(fr);
        ViewCompat.setOnApplyWindowInsetsListener(
            parentLayout, MultiCallback(
                6
            )
        )

        // The fragment is added without a back stack entry, so Back leaves the activity instead of
        // removing the fragment.
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.add(R.id.mainContainer, DefaultDataFragment())
        fragmentTransaction.commit()
    }
}
