/*
 * Handles a post-detail response: on success it loads the first post's link into the fragment's
 * custom web view, and any other result only logs an error through Sentry's logcat adapter.
 */
package app.checkout

import com.lanlazo.app.network.Resource
import com.lanlazo.app.network.models.postDetailResponse.PostDetailResponse
import io.sentry.android.core.SentryLogcatAdapter

class PostDetailWebLoader(private val fragment: PostDetailFragment) :
    Function1<Resource<PostDetailResponse>, Unit> {
        override fun invoke(response: Resource<PostDetailResponse>) {
            when (response) {
                is Resource.Success<PostDetailResponse> -> {
                    val data = response.value
                    // An empty list, or a null or empty link, leaves the web view untouched with
                    // nothing logged.
                    if (data.isNotEmpty()) {
                        val link = data[0].link
                        if (!link.isNullOrEmpty()) {
                            val webView = fragment.binding.customWebview
                            webView.loadWebUrl(link)
                        }
                    }
                }
                else ->{
                    SentryLogcatAdapter.e(PostDetailFragment::class.java.name,"error on pot details")
                }
            }

        }
    }
