package repository

import app.data.BaseRepository
import com.lanlazo.app.network.ApiInterface

class CategoryRepository(private val api: ApiInterface) : BaseRepository()
