/*
 * A view model with only a MenuRepository and no members.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import repository.MenuRepository

class MenuViewModel(private val repository: MenuRepository) : ViewModel()
