/*
 * Sends a rewards redemption for a token and a cart subtotal, and publishes the response in
 * rewards, replacing any earlier result.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanlazo.app.network.Resource
import com.lanlazo.app.network.models.cart.RedeemRewardsResponse
import kotlinx.coroutines.launch
import repository.RewardsRepository

class RewardsViewModel(private val repository: RewardsRepository) : ViewModel() {

    val rewards = MutableLiveData<Resource<RedeemRewardsResponse>>()

    fun redeemRewards(token: String, subtotal: Double) = viewModelScope.launch {
        rewards.value = repository.redeemRewards(token, subtotal)
    }
}
