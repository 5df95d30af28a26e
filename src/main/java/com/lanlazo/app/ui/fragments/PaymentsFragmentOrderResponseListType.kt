/*
 * Captures ArrayList<CreateOrderResponse> as a full generic type for Gson deserialization.
 */
package com.lanlazo.app.ui.fragments

import com.lanlazo.app.network.models.order.CreateOrderResponse
import com.google.gson.reflect.TypeToken

class PaymentsFragmentOrderResponseListType : TypeToken<ArrayList<CreateOrderResponse>>()
