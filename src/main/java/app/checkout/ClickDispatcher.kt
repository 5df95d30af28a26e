package app.checkout

import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.navigation.NavDirections
import androidx.navigation.Navigation
import com.appmysite.baselibrary.custompages.AMSPageDetailView
import com.appmysite.baselibrary.custompost.AMSProductListAdapter
import com.appmysite.baselibrary.floatingIcon.AMSFloatingView
import com.appmysite.baselibrary.galleyView.AMSProductGalleryView
import com.appmysite.baselibrary.mergeapp.AMSMergeAppView
import com.appmysite.baselibrary.mergeapp.AMSMergeAppsAdapter
import com.lanlazo.app.R
import com.lanlazo.app.ui.activities.HomeActivity
import com.google.android.material.textfield.ClearTextEndIconDelegate
import com.google.android.material.textfield.PasswordToggleEndIconDelegate
import com.google.android.material.textfield.i_2
import app.utils.PriceFormatter
import viewmodel.ProductCategoryViewModel
import viewmodel.ProfileViewModel

/**
 * Routes every click by __switch and casts target to the type that branch expects, so a target
 * paired with the wrong switch throws ClassCastException on click. Any switch value outside 0 to
 * 13 goes to the gallery branch.
 */
class ClickDispatcher(val target: Any, val __switch: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (__switch) {
                    0 -> {
                        val fragment = target as ChangePasswordFragment
                        with(fragment) {
                            var isValid = true
                            // Reset errors
                            binding.tilOldPassword.error = ""
                            binding.tilNewPassword.error = ""
                            binding.tilConfirmPassword.error = ""
                            // The checks form an else-if chain, so each click shows at most one
                            // error, tested in this order: old, new, confirm, match, then length.
                            // A short new password that also differs from the confirmation reports
                            // the mismatch first.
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
                                // Without loginData no request is sent and the progress bar stays
                                // hidden. The auth value joins token_type and access_token with
                                // one space, e.g. "Bearer abc".
                                loginData?.let {
                                    binding.progressBar.visibility = View.VISIBLE
                                    (viewModel as ProfileViewModel).changePassword(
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
                        val fragment = target as DefaultDataFragment2
                        with(fragment) {
                            // When offline the click does nothing and the refresh spinner is not
                            // shown.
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
                            // isNullOrEmpty accepts whitespace, so a name of only spaces passes.
                            if (binding.etFirstName.text.isNullOrEmpty()) {
                                binding.tilFirstName.error = getString(R.string.enter_first_name)
                                isValid = false
                            } else if (binding.etLastName.text.isNullOrEmpty()) {
                                binding.tilLastName.error = getString(R.string.enter_last_name)
                                isValid = false
                            }
                            if (isValid) {
                                binding.progressBar.visibility = View.VISIBLE
                                loginData?.let {
                                    (viewModel as ProfileViewModel).updateProfile(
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
                        val fragment = target as BottomNavFragment
                        with(fragment) {
                            (requireActivity() as HomeActivity).prepareBackNavigation()
                            (requireActivity() as HomeActivity).removeFragment(this)
                        }
                    }
            
                    4 -> {
                        val fragment = target as WishlistFragment
                        with(fragment) {
                            // The list is emptied before the reload so old items do not mix with
                            // the reloaded category. When shouldClear is false the click has no
                            // effect.
                            if (shouldClear) {
                                items.clear()
                                (viewModel as ProductCategoryViewModel).load(categoryId)
                            }
                        }
                    }
            
                    5 -> Navigation.a(target as NavDirections, v)
            
                    6 -> AMSPageDetailView.handleClick(target as AMSPageDetailView, v)
                    7 -> AMSProductListAdapter.handleClick(target as AMSProductListAdapter.CustomViewHolder, v)
                    8 -> AMSFloatingView.handleClick(target as () -> Unit, v)
                    9 -> AMSMergeAppView.handleClick(target as AMSMergeAppView, v)
                    10 -> AMSMergeAppsAdapter.handleClick(target as AMSMergeAppsAdapter.CustomViewHolder, v)
                    11 -> {
                        // The when has only an else branch and serves to bind the cast delegate.
                        when (val delegate = target as ClearTextEndIconDelegate) {
                            else -> {
                                // With no EditText nothing is cleared and the icon state is not
                                // refreshed.
                                delegate.editText?.let {
                                    it.text?.clear()
                                    delegate.refreshIconState()
                                }
                            }
                        }
                    }

                    12 -> when (val delegate = target as i_2) {
                        else -> {
                            delegate.u()
                        }
                    }
                    13 -> when (val delegate = target as PasswordToggleEndIconDelegate) {
                        else -> {
                            delegate.editText?.run {
                                // Remember the cursor position before the transformation changes
                                val selection = selectionEnd
                                // If the EditText or its transformation method is null, the
                                // fallback false is not a PasswordTransformationMethod, so the
                                // field is treated as plain and becomes masked.
                                val isPassword =
                                    (delegate.editText?.transformationMethod?: false) is PasswordTransformationMethod

                                transformationMethod = if (isPassword) null else PasswordTransformationMethod.getInstance()

                                // Swapping the transformation method can move the caret, so the
                                // saved position is restored. selectionEnd is -1 when there is no
                                // selection, which the guard skips.
                                if (selection >= 0) setSelection(selection)
                                delegate.refreshIconState()
                            }
                        }
                    }
                    else -> AMSProductGalleryView.handleClick(target as com.appmysite.baselibrary.galleyView.AMSProductGalleryValue, v)
        }
    }
}
