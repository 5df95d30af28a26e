/*
 * Handles clicks for five screens, choosing a branch by the integer kind. Depending on the branch,
 * it validates form fields and sends them to the screen's view model, refreshes default data,
 * closes a gallery, or reloads a filtered product list. All working state is read from the target
 * fragment: its binding, loginData, defaultData, viewModel and flags. The dispatcher itself keeps
 * nothing but target and kind.
 */
package app.checkout

import android.view.View
import com.lanlazo.app.R
import com.lanlazo.app.ui.activities.HomeActivity
import app.utils.PriceFormatter

/**
 * Routes every click by kind and casts target to the type that branch expects, so a target
 * paired with the wrong switch throws ClassCastException on click.
 */
class ClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener {
    /**
     * A kind outside 0 to 4 matches no branch of the when, so such a click does nothing.
     */
    override fun onClick(v: View) {
        when (kind) {
                    0 -> {
                        val fragment = target as ChangePasswordFragment
                        with(fragment) {
                            var isValid = true
                            // Reset errors
                            binding.tilOldPassword.error = ""
                            binding.tilNewPassword.error = ""
                            binding.tilConfirmPassword.error = ""
                            // The else-if chain stops at the first failing check, so at most one
                            // field shows an error per click. For example, a filled old password
                            // with an empty new password flags only the new-password field.
                            // Clearing all three errors first stops a message from an earlier
                            // click from lingering on a field that now passes.
                            if (binding.etOldPassword.text.toString().isEmpty()) {
                                binding.tilOldPassword.error =
                                    getString(R.string.enter_current_password)
                                isValid = false
                            } else if (binding.etNewPassword.text.toString().isEmpty()) {
                                binding.tilNewPassword.error =
                                    getString(R.string.enter_new_password)
                                isValid = false
                            } else if (binding.etConfirmPassword.text.toString().isEmpty()) {
                                binding.tilConfirmPassword.error =
                                    getString(R.string.enter_confirm_password)
                                isValid = false
                            } else if (binding.etNewPassword.text.toString() != binding.etConfirmPassword.text.toString()) {
                                binding.tilConfirmPassword.error =
                                    getString(R.string.error_password_not_match)
                                isValid = false
                            } else if (binding.etNewPassword.text.toString().length < 8) {
                                binding.tilNewPassword.error = requireContext().getString(
                                    R.string.enter_min_character, 8
                                )
                                isValid = false
                            }
                            if (isValid) {
                                // With no loginData, nothing is sent and no progress bar appears,
                                // even though validation passed. The authorization value joins
                                // token_type and access_token with one space, for example "Bearer
                                // abc".
                                loginData?.let {
                                    binding.progressBar.visibility = View.VISIBLE
                                    // The progress bar is made visible before the request starts.
                                    // The three raw field texts go under the keys old_password,
                                    // new_password and confirm_password.
                                    viewModel.changePassword(
                                        defaultData.api_version_info?.api_ams_wc_post_user_profile_change_password?.apiUrl!!,
                                        "${it.token_type} ${it.access_token}",
                                        hashMapOf(
                                            Pair("old_password",binding.etOldPassword.text.toString()),
                                            Pair("new_password",binding.etNewPassword.text.toString()),
                                            Pair("confirm_password",binding.etConfirmPassword.text.toString()),
                                        )
                                    )
                                }
                            }
                        }
                    }
            
                    1 -> {
                        val fragment = target as DefaultDataFragment
                        with(fragment) {
                            // When the device is not online, the click is ignored and the refresh
                            // indicator is left untouched.
                            if (PriceFormatter.isOnline(requireContext())) {
                                binding.swipeRefresh.isRefreshing = true
                                loadDefaultData()
                            }
                        }
                    }
            
                    2 -> {
                        val fragment = target as EditProfileFragment
                        with(fragment) {
                            var isValid = true
                            // Reset errors
                            binding.tilFirstName.error = ""
                            binding.tilLastName.error = ""
                            // Only emptiness is checked, so a name made only of spaces passes.
                            // Last name is checked only when first name is present.
                            if (binding.etFirstName.text.isNullOrEmpty()) {
                                binding.tilFirstName.error = getString(R.string.enter_first_name)
                                isValid = false
                            } else if (binding.etLastName.text.isNullOrEmpty()) {
                                binding.tilLastName.error = getString(R.string.enter_last_name)
                                isValid = false
                            }
                            if (isValid) {
                                loginData?.let {
                                    binding.progressBar.visibility = View.VISIBLE
                                    // This sends just the first and last name, under the same
                                    // token header format as the password branch.
                                    viewModel.updateProfile(
                                        defaultData.api_version_info?.api_ams_wc_get_user_profile?.apiUrl!!,
                                        "${it.token_type} ${it.access_token}",
                                        hashMapOf(
                                            Pair("first_name", binding.etFirstName.text.toString()),
                                            Pair("last_name", binding.etLastName.text.toString()),
                                        )
                                    )
                                }
                            }
                        }
                    }
            
                    3 -> {
                        val fragment = target as GalleryFragment
                        with(fragment) {
                            (requireActivity() as HomeActivity).prepareBackNavigation()
                            (requireActivity() as HomeActivity).removeFragment(this)
                        }
                    }
            
                    4 -> {
                        val fragment = target as ProductFilterFragment
                        with(fragment) {
                            // When shouldClear is false the click does nothing; otherwise the
                            // current items are dropped before the category is requested again.
                            if (shouldClear) {
                                items.clear()
                                viewModel.load(categoryId)
                            }
                        }
                    }
        }
    }
}
