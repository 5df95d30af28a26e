/*
 * Adds a note to an order or updates an order, with both calls addressing the order by its numeric
 * id.
 */
package repository

import app.base.safeApiCall
import app.data.BaseRepository
import com.lanlazo.app.network.ApiInterface

class FieldEditorRepository(private val api: ApiInterface) : BaseRepository() {

    /**
     * The note is sent as a one-entry body, {note: text}.
     */
    suspend fun addOrderNote(orderId: Long, note: String) =
        safeApiCall { api.addOrderNote(orderId, mapOf("note" to note)) }

    suspend fun updateOrder(orderId: Long, body: Map<String, Any?>) = safeApiCall { api.updateOrder(orderId, body) }
}
