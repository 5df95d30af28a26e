/*
 * Only holds an API reference, with no requests of its own.
 */
package repository

import app.data.BaseRepository
import com.lanlazo.app.network.ApiInterface

class SplashRepository(private val api: ApiInterface) : BaseRepository()
