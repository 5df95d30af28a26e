/*
 * Collects the values of custom checkout fields as the user fills them in and sends them to the
 * order as a single note. Fields are stored by key in insertion order. A second map links each
 * field's display name to its key, so name-based lookups from validation reach the stored value.
 * getCustomFieldKey must be called for a field before getKey, getValueType or getOptionValue can
 * find it by name.
 */
package viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanlazo.app.network.ApiInterface
import com.lanlazo.app.network.RemoteDataSource
import com.lanlazo.app.network.Resource
import com.lanlazo.app.network.models.checkoutFields.CustomCheckoutField
import kotlinx.coroutines.launch
import repository.FieldEditorRepository

/** The custom checkout fields filled in for the order being placed, and the note they make. */
class FieldEditorViewModel(private val repository: FieldEditorRepository) : ViewModel() {

    // The checkout screens share one instance through activityViewModels(), which needs this.
    constructor() : this(FieldEditorRepository(RemoteDataSource().buildApi(ApiInterface::class.java)))

    /**
     * Starts at 0; set it to the placed order's id before calling addNoteToOrder.
     */
    var orderId: Long = 0
    val isLoading = MutableLiveData<Boolean?>()
    val errorMessage = MutableLiveData<String?>()
    val successMessage = MutableLiveData<String?>()

    /** Keys of fields the store hides for this order; they are not required. */
    val hiddenCustomFields = ArrayList<String?>()

    // field key -> the field and its value; an emptied field is no longer filled in
    private val values = LinkedHashMap<String, Pair<CustomCheckoutField, String>>()
    private val keysByName = HashMap<String, String>()

    fun onCustomFieldUpdated(field: CustomCheckoutField, value: String) {
        val key = field.key ?: return
        // Setting a key again replaces its value but keeps its first position, so the note lists
        // fields in the order they were first filled; a field that is emptied and then refilled
        // moves to the end.
        if (value.isEmpty()) values.remove(key) else values[key] = field to value
    }

    /** The name a required field is checked and reported by. */
    fun getCustomFieldKey(context: Context, field: CustomCheckoutField): String? {
        val name = field.getCustomField(context).fieldName
        // Two fields with the same name leave only the later key.
        field.key?.let { keysByName[name] = it }
        return name
    }

    fun getKey(name: String) = keysByName[name]

    fun containsKey(key: String?) = values.containsKey(key)

    /** The type of the field named [name]. */
    fun getValueType(name: String) = values[keysByName[name]]?.first?.type

    fun getOptionValue(name: String) = values[keysByName[name]]?.second

    fun setErrorMessage(message: String?) {
        errorMessage.value = message
    }

    /** Adds the filled-in fields to the order as one note, "name: value" a line. */
    fun addNoteToOrder(context: Context) {
        val note = values.values.joinToString("\n") { (field, value) -> "${field.getCustomField(context).fieldName}: $value" }
        isLoading.value = true
        viewModelScope.launch {
            // With nothing filled in, no request is made, result is null and the empty note is
            // posted as the success.
            val result = if (note.isEmpty()) null else repository.addOrderNote(orderId, note)
            isLoading.value = false
            if (result is Resource.Failure) errorMessage.value = result.errorBody?.message.orEmpty()
            else successMessage.value = note
        }
    }

    fun editOrder(context: Context, orderId: Long, body: HashMap<String, Any?>) = viewModelScope.launch {
        repository.updateOrder(orderId, body)
    }
}
