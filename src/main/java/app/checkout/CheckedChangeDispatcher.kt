package app.checkout

import android.widget.CompoundButton

/**
 * Compound-button checked-change listener that forwards the new state to a target chosen by [kind]:
 *
 *  - [KIND_PARAM]: forwards `isChecked.toString()` to a Function1<String, *>.
 *  - [KIND_STRING_CALLBACK]: forwards `isChecked.toString()` to a [StringCallback].
 */
class CheckedChangeDispatcher(private val target: Any, private val kind: Int) : CompoundButton.OnCheckedChangeListener {

    companion object {
        const val KIND_PARAM = 1            // Function1<String, *>
        const val KIND_STRING_CALLBACK = 0  // StringCallback
    }

    /**
     * Wraps a plain lambda, so the kind is always KIND_PARAM.
     */
    constructor(param: Function1<*, *>) : this(target = param, kind = KIND_PARAM)

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            // Generic casts are erased. A target of the wrong type fails with ClassCastException
            // only when the checked state changes.
            KIND_PARAM -> (target as Function1<String, Unit>).invoke(isChecked.toString())
            KIND_STRING_CALLBACK -> (target as StringCallback).invoke(isChecked.toString())
        }
    }
}
