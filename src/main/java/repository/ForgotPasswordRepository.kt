package repository

import app.data.BaseRepository
import com.lanlazo.app.network.ApiInterface

class ForgotPasswordRepository(private val api: ApiInterface) : BaseRepository()
