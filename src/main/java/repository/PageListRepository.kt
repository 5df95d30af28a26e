package repository

import app.data.BaseRepository
import com.lanlazo.app.network.ApiInterface

class PageListRepository(private val api: ApiInterface) : BaseRepository()
