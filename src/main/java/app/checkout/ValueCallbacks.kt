/*
 * Declares nine function-typed classes with the same shape. Each one accepts a single nullable
 * value of any type and returns Unit from an empty body. Any of them can be passed where an (Any?)
 * -> Unit observer is expected, and invoking one has no effect.
 */
package app.checkout

/*
 * The observers of FunctionObserver kinds 3-7, 10, 12, 14 and 16. No screen in the program observes
 * through these kinds, so their bodies are not part of it: each takes its value and does nothing.
 */
class ValueCallbackB : (Any?) -> Unit { override fun invoke(value: Any?) {} }
class ValueCallbackC : (Any?) -> Unit { override fun invoke(value: Any?) {} }
class ValueCallbackD : (Any?) -> Unit { override fun invoke(value: Any?) {} }
class ValueCallbackE : (Any?) -> Unit { override fun invoke(value: Any?) {} }
class ValueCallbackG : (Any?) -> Unit { override fun invoke(value: Any?) {} }
class ValueCallbackH : (Any?) -> Unit { override fun invoke(value: Any?) {} }
class ValueCallbackL : (Any?) -> Unit { override fun invoke(value: Any?) {} }
class ValueCallbackM : (Any?) -> Unit { override fun invoke(value: Any?) {} }
class ValueCallbackN : (Any?) -> Unit { override fun invoke(value: Any?) {} }
