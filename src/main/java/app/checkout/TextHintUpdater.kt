/*
 * Sets a TextInputLayout's hint to the received string, then posts an InputLayoutTask to the
 * layout's message queue, so the task runs later on the UI thread.
 */
package app.checkout

import com.google.android.material.textfield.TextInputLayout

class TextHintUpdater(
    private val hintIndex: Int,
    private val form: AdditionalFieldsFragment,
    private val layoutWrapper: TextInputLayout
) : Function1<String, Unit> {

    override fun invoke(s: String): Unit {
        layoutWrapper.hint = s
        // Each hint slot posts its own follow-up task variant
        when (hintIndex) {
            // hintIndex values 0 to 3 map to task variants 2 to 5; any other index, negatives
            // included, gets 6.
            0 -> layoutWrapper.post(InputLayoutTask(2, form, layoutWrapper))
            1 -> layoutWrapper.post(InputLayoutTask(3, form, layoutWrapper))
            2 -> layoutWrapper.post(InputLayoutTask(4, form, layoutWrapper))
            3 -> layoutWrapper.post(InputLayoutTask(5, form, layoutWrapper))
            else -> layoutWrapper.post(InputLayoutTask(6, form, layoutWrapper))
        }
        return Unit
    }
}
