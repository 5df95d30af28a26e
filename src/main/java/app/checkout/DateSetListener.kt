package app.checkout

import android.app.DatePickerDialog
import android.widget.DatePicker

/**
 * Handles getting the date selected and executing custom code when done
 */
class DateSetListener(private val onDateSelect: (date: String) -> Unit) :
    DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // The month arrives zero-based, so day 5 and month 2 give "5/ 3/ " followed by the year,
        // with a space after each slash.
        onDateSelect.invoke("$dayOfMonth/ ${month + 1}/ $year")
    }
}
