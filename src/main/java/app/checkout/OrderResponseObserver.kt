/*
 * Turns an order result into an outcome on OrderStatusFragment. A success with a non-empty
 * orderKey clears the status notifier and cache and shows success at once. Otherwise the JSON
 * body, either an object or an array, is parsed into one CreateOrderResponse. Its status and
 * payment method then decide between showing success, showing failure, or starting the fragment's
 * countDownTimer. Failures and every other resource state show a generic toast, and only while the
 * fragment is attached.
 */
package app.checkout

import android.widget.Toast
import com.lanlazo.app.R
import com.lanlazo.app.network.Resource
import com.lanlazo.app.network.models.order.CreateOrderResponse
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

class OrderResponseObserver(val fragment: OrderStatusFragment) : Function1<Any?, Unit> {
    override fun invoke(result: Any?) {
        val resource = result as Resource<*>?
        with(fragment) {
        if (resource is Resource.Success) {
                        // A non-empty orderKey skips parsing the body entirely.
                        if (orderKey.isNotEmpty()){
                            orderStatusNotifier.clear()
                            getCache().clear()
                            showOrderStatus(true)
                        }else{
                            val element = resource.value as JsonElement
                            var orderResponse: CreateOrderResponse
                            // An array body uses only its first entry. An empty array, or a body
                            // that is neither an object nor an array, yields a default
                            // CreateOrderResponse, which then goes through the status checks
                            // below.
                            orderResponse = if (element is JsonObject){
                                Gson().fromJson(element.toString(),CreateOrderResponse::class.java)!!
                            }else if (element is JsonArray){
                                val json = element.toString()
                                var data: MutableList<CreateOrderResponse> = ArrayList()
                                if (json.isNotEmpty()) {
                                    data = Gson().fromJson(
                                        json,
                                        object : TypeToken<MutableList<CreateOrderResponse>>() {}.type
                                    )
                                }
                                data.firstOrNull() ?: CreateOrderResponse()
                            }else{
                                CreateOrderResponse()
                            }
                            // Status strings are compared exactly and case-sensitively, whereas
                            // the payment_method checks below ignore case.
                            if(orderResponse.status == "cancelled" || orderResponse.status == "failed"){
                                showOrderStatus(false)
                            }else if (orderResponse.status == "procesing" || orderResponse.status == "completed" || orderResponse.status == "processing"){
                                showOrderStatus(true)
                            }else{
                                if(orderResponse.payment_method.toString() != ""){
                                    // For a status not matched above, the offline methods bacs,
                                    // cod and cheque count as success only when on hold, in either
                                    // spelling. Any other method, or an offline one in another
                                    // status, starts the timer. For example, "COD" with status
                                    // "pending" starts the timer.
                                    if (orderResponse.payment_method.toString().equals("bacs", ignoreCase = true) || orderResponse.payment_method.toString().equals("cod", ignoreCase = true) || orderResponse.payment_method.toString().equals("cheque", ignoreCase = true)) {
                                        if (orderResponse.status == "on_hold" || orderResponse.status == "on-hold") {
                                            showOrderStatus(true)
                                        } else
                                            countDownTimer?.start()
                                    }else{
                                        countDownTimer?.start()
                                    }
                                }else
                                {
                                    // With an empty payment method, the timer starts only when
                                    // date_paid is set and non-empty. Otherwise no status is shown
                                    // and no timer runs.
                                    if (orderResponse.date_paid != null && orderResponse.date_paid != ""){
                                        countDownTimer?.start()
                                    }
                                }
            
                            }
                        }

        } else if (resource is Resource.Failure) {
                        val errorMessage = resources.getString(R.string.generic_error)
                        // The toast is shown only while the fragment is attached, since
                        // requireContext throws otherwise.
                        if (isAdded) {
                            Toast.makeText(
                                requireContext(), errorMessage, Toast.LENGTH_SHORT
                            ).show()
                        }
        } else{
                        // Any other resource state, including a null result, gets the same generic
                        // toast as a failure.
                        val errorMessage = resources.getString(R.string.generic_error)
                        if (isAdded) {
                            Toast.makeText(
                                requireContext(), errorMessage, Toast.LENGTH_SHORT
                            ).show()
                        }
        }
        }
    }
}
