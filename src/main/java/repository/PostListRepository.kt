package repository

import app.data.BaseRepository
import com.lanlazo.app.network.ApiInterface

class PostListRepository(private val api: ApiInterface) : BaseRepository()
