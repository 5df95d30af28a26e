package repository

import app.data.BaseRepository
import com.lanlazo.app.network.ApiInterface

class ShippingRepository(private val api: ApiInterface) : BaseRepository()
