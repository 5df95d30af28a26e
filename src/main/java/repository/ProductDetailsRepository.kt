package repository

import app.data.BaseRepository
import com.lanlazo.app.network.ApiInterface

class ProductDetailsRepository(private val api: ApiInterface) : BaseRepository()
