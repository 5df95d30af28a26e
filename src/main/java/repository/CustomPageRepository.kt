package repository

import app.data.BaseRepository
import com.lanlazo.app.network.ApiInterface

class CustomPageRepository(private val api: ApiInterface) : BaseRepository()
