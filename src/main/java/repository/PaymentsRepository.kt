package repository

import app.data.BaseRepository
import com.lanlazo.app.network.ApiInterface

class PaymentsRepository(private val api: ApiInterface) : BaseRepository()
