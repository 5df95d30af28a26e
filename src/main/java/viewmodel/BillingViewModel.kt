package viewmodel

import androidx.lifecycle.ViewModel
import repository.BillingRepository

class BillingViewModel(private val repository: BillingRepository) : ViewModel()
