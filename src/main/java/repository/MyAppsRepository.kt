/*
 * Keeps an API reference and declares no requests.
 */
package repository

import app.data.BaseRepository
import com.lanlazo.app.network.ApiInterface

class MyAppsRepository(private val api: ApiInterface) : BaseRepository()
