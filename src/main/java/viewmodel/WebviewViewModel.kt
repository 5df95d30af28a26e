/*
 * A view model with only a WebviewRepository and no members.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import repository.WebviewRepository

class WebviewViewModel(private val repository: WebviewRepository) : ViewModel()
