/*
 * Gives Gson the CreateOrderResponse type for parsing a single order response.
 */
package com.lanlazo.app.ui.fragments

import com.lanlazo.app.network.models.order.CreateOrderResponse
import com.google.gson.reflect.TypeToken

class PaymentsFragmentOrderResponseType : TypeToken<CreateOrderResponse>()
