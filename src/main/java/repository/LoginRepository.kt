package repository

import app.data.BaseRepository
import com.lanlazo.app.network.ApiInterface

class LoginRepository(private val api: ApiInterface) : BaseRepository()
