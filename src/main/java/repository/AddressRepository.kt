package repository

import app.data.BaseRepository
import com.lanlazo.app.network.ApiInterface

class AddressRepository(private val api: ApiInterface) : BaseRepository()
