package app.checkout

import app.checkout.DefaultDataFragment2 as DefaultDataFragment
import android.app.job.JobParameters
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Typeface
import android.net.Uri
import android.util.DisplayMetrics
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import androidx.browser.trusted.TrustedWebActivityServiceConnectionPool
import androidx.constraintlayout.motion.widget.ViewTransition
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import androidx.lifecycle.DispatchQueue
import androidx.profileinstaller.ProfileInstallerInitializer
import androidx.room.MultiInstanceInvalidationClient
import androidx.room.`MultiInstanceInvalidationClient$callback$1`
import androidx.room.TransactionExecutor
import androidx.window.embedding.ExtensionEmbeddingBackend
import androidx.window.layout.SidecarWindowBackend
import androidx.window.layout.WindowLayoutInfo
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.utils.WorkForegroundRunnable
import androidx.work.impl.utils.futures.SettableFuture
import com.appmysite.baselibrary.bottombar.DoubleClick
import com.appmysite.baselibrary.utils.AMSColorUtils
import com.lanlazo.app.databinding.FragmentGalleryBinding
import com.lanlazo.app.databinding.FragmentProductDetailsBinding
import com.lanlazo.app.databinding.LayoutCustomFieldTextareaBinding
import com.lanlazo.app.network.models.asyncDashboard.Image
import com.lanlazo.app.network.models.asyncDashboard.Value
import com.lanlazo.app.network.models.productDetail.ProductDetailsImageModel
import com.lanlazo.app.ui.activities.MainActivity
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.material.R
import com.google.android.material.datepicker.L_2
import com.google.android.material.datepicker.i_2
import com.google.common.util.concurrent.ListenableFuture
import com.onesignal.core.activities.PermissionsActivity
import com.pusher.client.channel.PusherEvent
import com.pusher.client.channel.SubscriptionEventListener
import com.pusher.client.channel.impl.BaseChannel
import com.pusher.client.channel.impl.ChannelManager
import com.pusher.client.channel.impl.InternalChannel
import com.pusher.client.connection.ConnectionEventListener
import com.pusher.client.connection.ConnectionStateChange
import com.pusher.client.connection.websocket.WebSocketConnection
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * The action is chosen by kind. target and argument are cast inside each branch, so a mismatched
 * pair throws ClassCastException only when run. Any kind above 28 takes the strict-mode branch.
 */
class ActionRunnable(private val kind: Int, private val target: Any, private val argument: Any) : Runnable {
    override fun run() {
        when (kind) {
            // Kinds 0 to 2 apply the paragraph typeface. For the textarea, both the label and the
            // value field get it.
            0 -> AdditionalFieldsFragment.applyParagraphTypeface(argument as CheckBox)
            1 -> AdditionalFieldsFragment.applyParagraphTypeface(argument as AutoCompleteTextView)
            2 -> {
                val argument = argument as LayoutCustomFieldTextareaBinding
                AdditionalFieldsFragment.applyParagraphTypeface(argument.tvLabel)
                AdditionalFieldsFragment.applyParagraphTypeface(argument.etValue)
            }
            3 -> {
                val current = argument as com.lanlazo.app.network.models.productDetail.ProductDetailsImageModel
                val container = target as BottomNavFragment
                (container.binding!! as FragmentGalleryBinding).viewPager.setCurrentItem(current.selectedImage)
                BottomNavFragment.scrollToImage(container, current.selectedImage, container.galleryItems)
            }
            4 -> {
                val newSources = target as ArrayList<com.lanlazo.app.network.models.asyncDashboard.Value>
                val fragment = argument as ProductDetailsFragment
                // first() throws on an empty list, so at least one source must be present.
                val first = newSources.first().image
                // -1 marks a missing image or id. Such a list ends the action with nothing
                // changed.
                val imageId: Long = first?.id ?: -1
                if (imageId != -1L) {
                    val images = (fragment.viewModel as ProductDetailsViewModel).currentProduct().images

                    if (images != null) {
                        // Check if image already exists in the list
                        val index = images.indexOfFirst { it.id == imageId }

                        if (index >= 0) {
                            // Image found → just position to that
                            try {
                                // The photos are swapped first, and positioning is posted so it
                                // runs after the pager has taken the new list.
                                fragment.adapter.updatePhotos(images)
                                (fragment.binding!! as FragmentProductDetailsBinding).viewPager.post(
                                    DeferredRunnable(fragment, index, 0)
                                )

                                fragment.galleryViewModel.imageData.value = ProductDetailsImageModel(0, images)
                            } catch (e: Exception) {
                                // A failure here is only printed. The action still returns without
                                // adding anything.
                                e.printStackTrace()
                            }
                            return
                        } else {
                            //if image doesn't exist in the list then
                            val newImage = newSources.first().image

                            if (newImage != null) {
                                // The insertion goes into a copy, so the product's own images list
                                // is not modified.
                                val existingImages = ArrayList(images)

                                // The new image goes to the front, and its src also serves as the
                                // thumbnail. For example, [A, B] becomes [N, A, B].
                                existingImages.add(
                                    0,
                                    Image(
                                        alt = newImage.alt,
                                        date_created = newImage.date_created,
                                        date_created_gmt = newImage.date_created_gmt,
                                        date_modified = newImage.date_modified,
                                        date_modified_gmt = newImage.date_modified_gmt,
                                        id = newImage.id,
                                        name = newImage.name,
                                        src = newImage.src,
                                        thumbnail = newImage.src
                                    )
                                )

                                fragment.adapter.updatePhotos(existingImages)
                                (fragment.binding!! as FragmentProductDetailsBinding).viewPager.post(ViewPagerResetTask(fragment, 1))
                                fragment.galleryViewModel.imageData.value = ProductDetailsImageModel(0, existingImages)
                            }
                        }
                    }
                } else {
                    return
                }
            }

            5 -> {
                val receiver = target as ItemListFragment
                val newList = argument as java.util.ArrayList<*>

                receiver.listAdapter?.let {
                    // The adapter's items are replaced as a whole and fully redrawn. If there is
                    // no adapter, the new list is dropped.
                    it.items = newList
                    it.notifyDataSetChanged() // full refresh
                }
            }

            6 -> {
                val fragment = target as DefaultDataFragment
                val callback = argument as DefaultDataCallback

                (fragment.viewModel as SplashViewModel).defaultData.observe(
                    fragment.viewLifecycleOwner, ObserverWrapper(DefaultDataHandler(fragment, callback), 24)
                )
            }

            7 -> {
                val fragment = target as DefaultDataFragment
                val nextFragment = argument as BaseFragment<*, *, *>

                // Navigation is skipped once the fragment is detached from its activity.
                if (fragment.isAdded && fragment.activity != null) {
                    if (fragment.isAdded) {
                        fragment.navigateTo(nextFragment)
                    }
                }
            }

            8 -> {
                val fragment = target as DefaultDataFragment
                val language = argument as Ref.ObjectRef<*>

                // isAdded is checked first, so requireActivity is never reached on a detached
                // fragment, where it would throw.
                if (fragment.isAdded && fragment.requireActivity() is MainActivity) {
                    val mainActivity = fragment.requireActivity() as MainActivity

                    // language.element must hold a String language code. Locale.setDefault changes
                    // the default for the whole process.
                    val myLocale = Locale(language.element as String)
                    val res: Resources = mainActivity.resources
                    val dm: DisplayMetrics = res.displayMetrics
                    Locale.setDefault(myLocale)
                    val conf: Configuration = res.configuration
                    // Only the layout direction is derived from the locale here. For example, "ar"
                    // gives right-to-left.
                    conf.setLayoutDirection(myLocale)
                    res.updateConfiguration(conf, dm)

                    // The window and AMSColorUtils are set to the same direction so views and
                    // colour helpers agree.
                    if (conf.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                        mainActivity.window.decorView.layoutDirection = View.LAYOUT_DIRECTION_RTL
                        AMSColorUtils.setRTL(true)
                    } else {
                        AMSColorUtils.setRTL(false)
                        mainActivity.window.decorView.layoutDirection = View.LAYOUT_DIRECTION_LTR
                    }

                }
            }

            // Kinds 9 to 23 forward to library callbacks. Each one needs exactly the types it is
            // cast to.
            9 -> PermissionsActivity.a(target as IntArray, argument as PermissionsActivity)
            10 -> (target as JobInfoSchedulerService).jobFinished(argument as JobParameters, false)

            11 -> TrustedWebActivityServiceConnectionPool.a(
                target as TrustedWebActivityServiceConnectionPool,
                argument as Uri
            )

            12 -> ViewTransition.a(target as ViewTransition, argument as Array<View>)
            13 -> ResourcesCompat.FontCallback.a(
                target as ResourcesCompat.FontCallback,
                argument as Typeface
            )

            14 -> DispatchQueue.a(target as DispatchQueue, argument as Runnable)
            15 -> ProfileInstallerInitializer.a(target as ProfileInstallerInitializer, argument as Context)
            16 -> `MultiInstanceInvalidationClient$callback$1`.b(target as MultiInstanceInvalidationClient, argument as Array<String>)
            17 -> TransactionExecutor.a(target as Runnable, argument as TransactionExecutor)
            18 -> ExtensionEmbeddingBackend.SplitListenerWrapper.a(target as ExtensionEmbeddingBackend.SplitListenerWrapper, argument as ArrayList<*>)
            19 -> SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a(target as SidecarWindowBackend.WindowLayoutChangeCallbackWrapper, argument as WindowLayoutInfo)
            20 -> WorkerWrapper.a(target as WorkerWrapper, argument as ListenableFuture<*>)
            21 -> ConstraintTracker.a(target as List<*>, argument as ConstraintTracker)
            22 -> WorkForegroundRunnable.a(target as WorkForegroundRunnable, argument as SettableFuture<*>)
            23 -> DoubleClick.a(target as DoubleClick, argument as View)

            24 -> {
                val tag = target as i_2
                val invalidDate = argument as String
                val inputLayout = tag.c
                val errorMsg = inputLayout.context.getString(R.string.mtrl_picker_invalid_format)
                // Spaces become non-breaking so the rejected input and the sample date each stay
                // on one line in the error.
                val usage = String.format(
                    inputLayout.context.getString(R.string.mtrl_picker_invalid_format_use), invalidDate.replace(" ", "\u00A0")
                )
                val example =
                    inputLayout.context.getString(R.string.mtrl_picker_invalid_format_example)
                val sampleDate = Date(L_2.f().timeInMillis)
                val formattedSample = tag.d.format(sampleDate).replace(" ", "\u00A0")
                // The error has three lines: the message, the usage with the rejected input, and
                // an example date.
                inputLayout.error = """$errorMsg
$usage
${String.format(example, formattedSample)}"""
                tag.a()
            }
            // Kinds 25 to 28 forward Pusher channel and connection events.
            25 -> BaseChannel.a(target as SubscriptionEventListener, argument as PusherEvent)
            26 -> ChannelManager.b(target as InternalChannel, argument as Exception)
            27 -> WebSocketConnection.g(target as ConnectionEventListener, argument as ConnectionStateChange)
            28 -> WebSocketConnection.c(target as WebSocketConnection, argument as Exception)
            else -> FragmentStrictMode.a(target as FragmentStrictMode.Policy, argument as Violation)
        }
    }
}
