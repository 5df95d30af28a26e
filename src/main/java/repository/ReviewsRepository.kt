package repository

import app.data.BaseRepository
import com.lanlazo.app.network.ApiInterface

class ReviewsRepository(private val api: ApiInterface) : BaseRepository()
