package viewmodel

import androidx.lifecycle.ViewModel
import repository.RewardsRepository

class RewardsViewModel(private val repository: RewardsRepository) : ViewModel()
