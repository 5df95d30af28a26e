package repository

import app.data.BaseRepository
import com.lanlazo.app.network.ApiInterface

class FieldEditorRepository(private val api: ApiInterface) : BaseRepository()
