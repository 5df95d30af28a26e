package repository

import app.data.BaseRepository
import com.lanlazo.app.network.ApiInterface

class ApplyCouponRepository(private val api: ApiInterface) : BaseRepository()
