package repository

import app.data.BaseRepository
import com.lanlazo.app.network.ApiInterface

class CartRepository(private val api: ApiInterface) : BaseRepository()
