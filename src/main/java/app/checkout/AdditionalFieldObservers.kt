/*
 * Four Observers, each holding the fragment, turn view-model updates into effects: a cart-count
 * change refreshes the host activity's count, a message becomes a toast, a successful answer is
 * stored by its type, and a Boolean shows or hides the progress bar.
 */
package app.checkout

import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.lanlazo.app.network.ApiData
import com.lanlazo.app.network.Resource
import com.lanlazo.app.network.models.userProfile.UserProfileData
import com.lanlazo.app.ui.activities.HomeActivity

// The additional-fields screen's observers of its own view model.

class CartCountHandler(private val fragment: AdditionalFieldsFragment) : Observer<Int> {
    /**
     * Any host other than HomeActivity, or none, is skipped by the safe cast.
     */
    override fun onChanged(value: Int) {
        (fragment.activity as? HomeActivity)?.refreshCartCount()
    }
}

class ErrorMessageHandler(private val fragment: AdditionalFieldsFragment) : Observer<String?> {
    override fun onChanged(value: String?) {
        // Null or empty messages are skipped, and so is a detached fragment, since requireContext
        // would throw.
        if (!value.isNullOrEmpty() && fragment.isAdded) {
            Toast.makeText(fragment.requireContext(), value, Toast.LENGTH_SHORT).show()
        }
    }
}

/** A profile answer is stored as the user's profile, an auth-cookies answer as the cookies. */
class LoadingStateHandler(private val fragment: AdditionalFieldsFragment) : Observer<Resource<*>> {
    override fun onChanged(value: Resource<*>) {
        // Loading and failure states are ignored, and so are success answers of any other type.
        if (value !is Resource.Success || !fragment.isAdded) return
        when (val answer = value.value) {
            is UserProfileData -> ApiData.getInstance().setUserProfileData(fragment.requireContext(), Gson().toJson(answer))
            is JsonElement -> ApiData.getInstance().setAuthCookies(fragment.requireContext(), answer.toString())
        }
    }
}

class ProgressHandler(private val fragment: AdditionalFieldsFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        fragment.binding.progressBar.visibility = if (value) View.VISIBLE else View.GONE
    }
}
