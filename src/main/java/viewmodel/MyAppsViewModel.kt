/*
 * A view model with only a MyAppsRepository and no members.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import repository.MyAppsRepository

class MyAppsViewModel(private val repository: MyAppsRepository) : ViewModel()
