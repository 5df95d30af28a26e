/*
 * Shares one holder between writers and a matcher: kinds 0 to 2 store the given string and return
 * Unit, and the other kinds return whether a country's code equals the stored value.
 */
package app.callbacks

import com.lanlazo.app.network.models.countries.CountryDataItem
import kotlin.jvm.internal.Ref

class SelectionHandler(
    private val holder: Ref.ObjectRef<Any?>,
    private val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        when (kind) {
            0, 1, 2 -> {
                val s = o as String
                holder.element = s
                return Unit
            }

            else -> {
                val item = o as CountryDataItem
                return item.code == holder.element
            }
        }
    }
}
