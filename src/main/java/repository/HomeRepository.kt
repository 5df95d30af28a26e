package repository

import app.data.BaseRepository
import com.lanlazo.app.network.ApiInterface

class HomeRepository(private val api: ApiInterface) : BaseRepository()
