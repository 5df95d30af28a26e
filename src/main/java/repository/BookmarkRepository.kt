package repository

import app.data.BaseRepository
import com.lanlazo.app.network.ApiInterface

class BookmarkRepository(private val api: ApiInterface) : BaseRepository()
