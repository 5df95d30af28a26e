/*
 * A single boolean LiveData that the screens of one activity share.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Shared by the screens of one activity: raised when the billing address has been edited. */
class BillingDetailsViewModel : ViewModel() {
    val saved = MutableLiveData<Boolean>()
}
