package repository

import app.data.BaseRepository
import com.lanlazo.app.network.ApiInterface

class BillingRepository(private val api: ApiInterface) : BaseRepository()
