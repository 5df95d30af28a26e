/*
 * Holds an API reference but defines no calls of its own.
 */
package repository

import app.data.BaseRepository
import com.lanlazo.app.network.ApiInterface

class MenuRepository(private val api: ApiInterface) : BaseRepository()
