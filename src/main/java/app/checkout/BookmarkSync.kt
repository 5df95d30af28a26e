package app.checkout

import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.base.ViewModelFactory
import com.lanlazo.app.network.ApiData
import com.lanlazo.app.network.ApiInterface
import com.lanlazo.app.network.RemoteDataSource
import repository.BookmarkRepository
import viewmodel.BookmarkViewModel

/** Sends the stored bookmarks to the logged-in user's profile; a guest's stay on the device. */
fun syncBookmarks(fragment: BaseFragment<*, *, *>) {
    val context = fragment.requireContext()
    val login = ApiData.getInstance().getLoginData(context) ?: return
    val url = ApiData.getInstance().getDefaultData(context)?.api_version_info?.api_ams_wc_get_user_profile?.apiUrl ?: return
    val factory = ViewModelFactory(BookmarkRepository(RemoteDataSource().buildApi(ApiInterface::class.java)), fragment.requireActivity().application)
    ViewModelProvider(fragment, factory)[BookmarkViewModel::class.java].saveBookmarks(
        url, "${login.token_type} ${login.access_token}", ApiData.getInstance().getBookmarkData(context)
    )
}
