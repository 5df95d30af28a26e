/*
 * Keeps an API reference; no calls are defined here.
 */
package repository

import app.data.BaseRepository
import com.lanlazo.app.network.ApiInterface

class SettingsRepository(private val api: ApiInterface) : BaseRepository()
