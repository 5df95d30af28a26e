package viewmodel

import androidx.lifecycle.ViewModel
import repository.ApplyCouponRepository

class ApplyCouponViewModel(private val repository: ApplyCouponRepository) : ViewModel()
