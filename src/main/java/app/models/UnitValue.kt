package app.models

/** The result of a handler that gives back nothing. */
object UnitValue {
    val INSTANCE: UnitValue get() = this
}
