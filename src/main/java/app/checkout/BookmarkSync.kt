/*
 * Builds a BookmarkViewModel scoped to the fragment and hands it the authorization header, the ids
 * and the bookmarked flag.
 */
package app.checkout

import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.base.ViewModelFactory
import com.lanlazo.app.network.ApiData
import com.lanlazo.app.network.ApiInterface
import com.lanlazo.app.network.RemoteDataSource
import repository.BookmarkRepository
import viewmodel.BookmarkViewModel

/** Bookmarks the posts [ids] (or takes them off) on the logged-in user's profile; a guest's stay on the device. */
fun syncBookmarks(fragment: BaseFragment<*, *, *>, ids: List<Long>, bookmarked: Boolean) {
    // Without stored login data it returns before anything is built.
    val login = ApiData.getInstance().getLoginData(fragment.requireContext()) ?: return
    val factory = ViewModelFactory(BookmarkRepository(RemoteDataSource().buildApi(ApiInterface::class.java)), fragment.requireActivity().application)
    // The provider returns the fragment's existing view model when there is one, so the new
    // factory is used only the first time.
    ViewModelProvider(fragment, factory)[BookmarkViewModel::class.java]
        .saveBookmarks("${login.token_type} ${login.access_token}", ids, bookmarked)
}
