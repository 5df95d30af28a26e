package repository

import app.data.BaseRepository
import com.lanlazo.app.network.ApiInterface

class DetailsRepository(private val api: ApiInterface) : BaseRepository()
