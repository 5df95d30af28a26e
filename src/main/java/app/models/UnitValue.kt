package app.models

/** The result of callbacks that return nothing (Unit). */
class UnitValue private constructor() {
    companion object {
        @JvmField
        val INSTANCE = UnitValue()
    }
}
