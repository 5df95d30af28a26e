package viewmodel

import androidx.lifecycle.ViewModel
import repository.PaymentsRepository

class PaymentsViewModel(private val repository: PaymentsRepository) : ViewModel()
