package viewmodel

import androidx.lifecycle.ViewModel
import repository.ProfileRepository

class ProfileViewModel(private val repository: ProfileRepository) : ViewModel()
