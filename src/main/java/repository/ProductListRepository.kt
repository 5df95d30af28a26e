package repository

import app.data.BaseRepository
import com.lanlazo.app.network.ApiInterface

class ProductListRepository(private val api: ApiInterface) : BaseRepository()
