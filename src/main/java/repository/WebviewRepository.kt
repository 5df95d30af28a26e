/*
 * An API-holding repository with no calls.
 */
package repository

import app.data.BaseRepository
import com.lanlazo.app.network.ApiInterface

class WebviewRepository(private val api: ApiInterface) : BaseRepository()
