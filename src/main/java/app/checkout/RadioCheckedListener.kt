/*
 * Radio-group listener that maps the checked button to the item at the same child position,
 * passing it as a string or as the raw item depending on which constructor built it.
 */
package app.checkout

import android.widget.RadioGroup

class RadioCheckedListener private constructor(
    private val kind: Int,
    private val items: List<Any?>,
    private val listener: Any,
) : RadioGroup.OnCheckedChangeListener {
    constructor(listener: StringCallback, items: List<Any?>) : this(0, items, listener)
    constructor(listener: Function1<Any?, Any?>, items: List<Any?>) : this(1, items, listener)

    // Passes the item at the checked button's position to the listener.
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // Kind 0 comes only from the StringCallback constructor and kind 1 from the Function1 one,
        // so each cast matches the stored listener.
        when (kind) {
            0 -> {
                val callback = listener as StringCallback
                callback.invoke(items[group.indexOfChild(group.findViewById(checkedId))].toString())
            }
            else -> {
                (listener as Function1<Any?, Any?>).invoke(items[group.indexOfChild(group.findViewById(checkedId))])
            }
        }
    }
}
