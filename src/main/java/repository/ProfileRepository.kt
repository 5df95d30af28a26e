package repository

import app.data.BaseRepository
import com.lanlazo.app.network.ApiInterface

class ProfileRepository(private val api: ApiInterface) : BaseRepository()
