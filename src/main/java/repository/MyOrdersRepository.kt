package repository

import app.data.BaseRepository
import com.lanlazo.app.network.ApiInterface

class MyOrdersRepository(private val api: ApiInterface) : BaseRepository()
