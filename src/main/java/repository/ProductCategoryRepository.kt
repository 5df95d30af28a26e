package repository

import app.data.BaseRepository
import com.lanlazo.app.network.ApiInterface

class ProductCategoryRepository(private val api: ApiInterface) : BaseRepository()
