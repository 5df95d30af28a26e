package repository

import app.data.BaseRepository
import com.lanlazo.app.network.ApiInterface

class DefaultErrorRepository(private val api: ApiInterface) : BaseRepository()
