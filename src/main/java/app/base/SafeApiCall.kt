package app.base

import android.util.Log
import com.lanlazo.app.network.Resource
import com.lanlazo.app.network.response.ErrorBody
import com.google.gson.Gson
import io.sentry.android.core.SentryLogcatAdapter
import java.net.SocketTimeoutException
import kotlin.coroutines.cancellation.CancellationException
import retrofit2.HttpException

/**
 * Runs block and turns any Throwable but a cancellation, which the caller's coroutine must see,
 * into a Resource. The first Failure argument is true only for SocketTimeoutException.
 */
suspend fun <T : Any> safeApiCall(block: suspend () -> T): Resource<T> {
        return try {
            Resource.Success(block())
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) throw throwable
            throwable.printStackTrace()
            val log = Log.getStackTraceString(throwable.cause)
            Log.d("Some tag", log)
            when (throwable) {
                is HttpException -> {
                    // A missing error body fails the !! here and an unparseable one fails
                    // fromJson. Both land in the catch below, which keeps the status code.
                    try {
                        val gson = Gson()
                        val errorResponse =
                            gson.fromJson(
                                throwable.response()?.errorBody()!!.charStream(),
                                ErrorBody::class.java
                            )
                        // Carries the HTTP status alongside the parsed ErrorBody.
                        Resource.Failure(false, throwable.code(), errorResponse)
                    } catch (e: Exception) {
                        SentryLogcatAdapter.e("----->", throwable.toString())
                        Resource.Failure(false, throwable.code(), null)
                    }
                }
                is SocketTimeoutException -> {
                    Resource.Failure(true, null, null)
                }
                else -> {
                    SentryLogcatAdapter.e("BaseRepository------>", throwable.toString())
                    Resource.Failure(false, null, null)
                }
            }
        }
}
