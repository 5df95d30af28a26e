package repository

import app.data.BaseRepository
import com.lanlazo.app.network.ApiInterface

class RewardsRepository(private val api: ApiInterface) : BaseRepository()
