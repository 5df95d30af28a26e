package app.base

import android.content.Intent
import app.callbacks.EmptyCallback
import app.checkout.ConsentFormFragment
import app.checkout.DefaultDataFragment2
import app.checkout.DismissibleDialogFragment
import app.dispatch.CallbackDispatcher
import app.tasks.PendingTask
import com.appmysite.baselibrary.bottomsheet.BottomSheetCommonFragment
import com.appmysite.baselibrary.composeview.AmsComposeView
import com.appmysite.baselibrary.custompages.AMSPageDetailView
import com.appmysite.baselibrary.custompages.`AMSPageDetailView$createCodeView$1`
import com.appmysite.baselibrary.webview.AMSWebView
import com.appmysite.baselibrary.webview.JavaScriptInterface
import com.lanlazo.app.ui.activities.HomeActivity
import com.lanlazo.app.ui.activities.MainActivity
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.firebase.installations.FirebaseInstallations
import com.onesignal.common.threading.Waiter
import com.onesignal.core.internal.application.impl.ApplicationService
import com.onesignal.core.internal.purchases.impl.TrackGooglePurchase
import com.pusher.client.channel.impl.BaseChannel
import com.pusher.client.util.Factory
import androidx.compose.material.ripple.RippleHostView
import androidx.compose.ui.text.input.TextInputServiceAndroid
import androidx.constraintlayout.helper.widget.Carousel
import androidx.customview.widget.ViewDragHelper
import androidx.paging.LivePagedList
import androidx.room.InvalidationTracker
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.work.CoroutineWorker
import androidx.work.impl.workers.ConstraintTrackingWorker
import io.sentry.android.core.internal.modules.AssetsModulesLoader
import io.sentry.android.replay.ReplayIntegration
import io.sentry.android.replay.RootViewsSpy
import com.google.android.material.textfield.i_2
import com.google.android.material.sidesheet.d
import com.google.android.material.textfield.c

// Runs one of several deferred actions on [owner], chosen by [kind].
class TaskRunner(val owner: Any, val kind: Int) : Runnable {

    /**
     * Each kind casts owner to one fixed type, so a mismatched kind and owner throws
     * ClassCastException. Any kind not listed, including negatives, falls through to the
     * RootViewsSpy branch.
     */
    override fun run() {
        when (this.kind) {
            0 -> {
                val baseFragment = this.owner as BaseFragment<*, *, *>
                baseFragment.isBackEnabled = true
            }
            1 -> {
                val mainActivity = this.owner as MainActivity
                mainActivity.networkListener.whenAttached(EmptyCallback)
            }
            2 -> {
                val dismissibleDialogFragment = this.owner as DismissibleDialogFragment
                // The dismiss is skipped once the dialog is no longer added or is detached.
                // Allowing state loss lets it run after the activity has saved its state.
                if (!dismissibleDialogFragment.isAdded() || dismissibleDialogFragment.isDetached()) return
                dismissibleDialogFragment.dismissAllowingStateLoss()
            }
            3 -> {
                val consentFormFragment = this.owner as ConsentFormFragment
                // A posted run can arrive after the fragment has left its activity, and
                // requireActivity would throw then.
                if (!consentFormFragment.isAdded()) return
                val fragmentActivity = consentFormFragment.requireActivity()
                val intent = Intent(fragmentActivity, HomeActivity::class.java)
                // NEW_TASK | SINGLE_TOP | CLEAR_TASK
                intent.setFlags(805339136)
                // CLEAR_TASK together with NEW_TASK empties the task before HomeActivity starts,
                // so back cannot return to this screen; finish then closes the current activity.
                fragmentActivity.startActivity(intent)
                fragmentActivity.finish()
            }
            4 -> {
                val defaultDataFragment2 = this.owner as DefaultDataFragment2
                // Same hand-off to HomeActivity as kind 3, guarded the same way.
                if (!defaultDataFragment2.isAdded()) return
                val fragmentActivity = defaultDataFragment2.requireActivity()
                val intent = Intent(fragmentActivity, HomeActivity::class.java)
                // NEW_TASK | SINGLE_TOP | CLEAR_TASK
                intent.setFlags(805339136)
                fragmentActivity.startActivity(intent)
                fragmentActivity.finish()
            }
            5 -> {
                val amsComposeView = this.owner as AmsComposeView
                // The minimum height tracks 40% of the current width, truncated. A width of 333
                // gives 133, and a width of 0 before layout gives 0.
                amsComposeView.setMinimumHeight((amsComposeView.getWidth() * 0.4).toInt())
            }
            6 -> {
                val pendingTask = this.owner as PendingTask
                // Kind 15 of the dispatcher, wrapping this task, is handed to the task's own
                // scheduler instead of running here.
                val dispatcher = CallbackDispatcher(pendingTask, 15)
                pendingTask.scheduler.schedule(dispatcher)
            }
            7 -> {
                val rippleHostView = this.owner as RippleHostView
                RippleHostView.a(rippleHostView)
            }
            8 -> {
                val textInputServiceAndroid = this.owner as TextInputServiceAndroid
                TextInputServiceAndroid.a(textInputServiceAndroid)
            }
            9 -> {
                val carousel = this.owner as Carousel
                Carousel.a(carousel)
            }
            10 -> {
                val livePagedList = this.owner as LivePagedList<*>
                LivePagedList.a(livePagedList)
            }
            11 -> {
                val invalidationTracker = this.owner as InvalidationTracker
                InvalidationTracker.a(invalidationTracker)
            }
            12 -> {
                val coroutineWorker = this.owner as CoroutineWorker
                CoroutineWorker.a(coroutineWorker)
            }
            13 -> {
                val bottomSheetCommonFragment = this.owner as BottomSheetCommonFragment
                BottomSheetCommonFragment.f(bottomSheetCommonFragment)
            }
            14 -> {
                val amsPageDetailView = this.owner as AMSPageDetailView
                `AMSPageDetailView$createCodeView$1`.a(amsPageDetailView)
            }
            15 -> {
                val swipeRefreshLayout = this.owner as SwipeRefreshLayout
                AMSWebView.a(swipeRefreshLayout)
            }
            16 -> {
                val javaScriptInterface = this.owner as JavaScriptInterface
                JavaScriptInterface.a(javaScriptInterface)
            }
            17 -> {
                val tracker = this.owner as d
                // c is cleared first, whichever of the paths below follows.
                tracker.c = false
                val behavior = tracker.e as SideSheetBehavior<*>
                val viewDragHelper: ViewDragHelper? = behavior.i
                // continueSettling(true) returns true while the drag helper still has movement
                // left; the tracker then runs again with the same b and returns early.
                if (viewDragHelper != null && viewDragHelper.continueSettling(true)) {
                    tracker.a(tracker.b)
                    return
                }
                // Settling has finished here. Only an h of 2 passes b to the behavior; any other
                // value ends the run with no further call.
                if (behavior.h == 2) {
                    behavior.a(tracker.b)
                    return
                }
            }
            18 -> {
                val textFieldDelegate = this.owner as c
                textFieldDelegate.t(true)
            }
            19 -> {
                val dropdownDelegate = this.owner as i_2
                // The popup state is read once, so the value passed to t and the value stored in m
                // always agree.
                val popupShowing = dropdownDelegate.h.isPopupShowing()
                dropdownDelegate.t(popupShowing)
                dropdownDelegate.m = popupShowing
            }
            20 -> {
                val firebaseInstallations = this.owner as FirebaseInstallations
                FirebaseInstallations.d(firebaseInstallations)
            }
            21 -> {
                val waiter = this.owner as Waiter
                ApplicationService.b(waiter)
            }
            22 -> {
                val trackGooglePurchase = this.owner as TrackGooglePurchase
                TrackGooglePurchase.a(trackGooglePurchase)
            }
            23 -> {
                val baseChannel = this.owner as BaseChannel
                BaseChannel.b(baseChannel)
            }
            24 -> {
                val runnable = this.owner as Runnable
                Factory.a(runnable)
            }
            25 -> {
                val constraintTrackingWorker = this.owner as ConstraintTrackingWorker
                ConstraintTrackingWorker.a(constraintTrackingWorker)
            }
            26 -> {
                val assetsModulesLoader = this.owner as AssetsModulesLoader
                AssetsModulesLoader.a(assetsModulesLoader)
            }
            27 -> {
                val replayIntegration = this.owner as ReplayIntegration
                ReplayIntegration.f(replayIntegration)
            }
            else -> {
                // This branch catches every kind not matched above, so owner must be a
                // RootViewsSpy.
                val rootViewsSpy = this.owner as RootViewsSpy
                RootViewsSpy.Companion.a(rootViewsSpy)
            }
        }
    }
}
