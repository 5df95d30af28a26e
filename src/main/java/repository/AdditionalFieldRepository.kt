package repository

import app.data.BaseRepository
import com.lanlazo.app.network.ApiInterface

class AdditionalFieldRepository(private val api: ApiInterface) : BaseRepository()
