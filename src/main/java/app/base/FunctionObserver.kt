/*
 * Adapts one of several callback objects to a LiveData Observer, using an integer kind to choose
 * the type the delegate is cast to before each emitted value is passed to it. The same kind drives
 * equals and hashCode, and both defer only to the delegate, so equality and hashing ignore kind.
 * Callers must pair each kind with a delegate of the matching type. A mismatch throws
 * ClassCastException on the first emission, comparison or hash.
 */
package app.base

import androidx.lifecycle.Observer
import app.callbacks.AnimationActivityLambda
import app.callbacks.HomeActivityLambda
import app.checkout.ForgotPasswordHandler
import app.checkout.PageListComposeObserver
import app.checkout.ReviewSubmitResultHandler
import app.checkout.ShippingResultObserver
import app.checkout.ValueCallbackB
import app.checkout.ValueCallbackC
import app.checkout.ValueCallbackD
import app.checkout.ValueCallbackE
import app.checkout.ValueCallbackG
import app.checkout.ValueCallbackH
import app.checkout.ValueCallbackL
import app.checkout.ValueCallbackM
import app.checkout.ValueCallbackN
import app.ui.callbacks.CallbackDispatcher
import com.lanlazo.app.network.Resource
import kotlin.jvm.internal.FunctionAdapter

/** Observer that wraps a function delegate; equality and hash code follow the delegate */
class FunctionObserver(
        private val delegate: Function<*>,
        private val kind: Int
) : Observer<Any?>, FunctionAdapter {
    /**
     * Kinds 0, 9 and 15 all route to CallbackDispatcher, and any kind outside 0..16, negative
     * values included, falls through to ShippingResultObserver. Example: BaseFragment's
     * FunctionObserver(CallbackDispatcher(this, 2), 0) takes the first branch.
     */
    override fun onChanged(value: Any?) {
            when (kind) {
                0 -> (delegate as CallbackDispatcher).invoke(value)
                1 -> (delegate as AnimationActivityLambda).invoke(value)
                2 -> (delegate as HomeActivityLambda).invoke(value)
                3 -> (delegate as ValueCallbackB).invoke(value)
                4 -> (delegate as ValueCallbackM).invoke(value)
                5 -> (delegate as ValueCallbackN).invoke(value)
                6 -> (delegate as ValueCallbackE).invoke(value)
                7 -> (delegate as ValueCallbackH).invoke(value)
                // Only kind 8 passes the value on as a nullable Resource. Kind 11 and the default
                // branch cast to a non-null Resource, so a null emission there throws before the
                // delegate runs.
                8 -> (delegate as ForgotPasswordHandler).invoke(value as Resource<*>?)
                9 -> (delegate as CallbackDispatcher).invoke(value)
                10 -> (delegate as ValueCallbackD).invoke(value)
                11 -> (delegate as ReviewSubmitResultHandler).invoke(value as Resource<*>)
                12 -> (delegate as ValueCallbackG).invoke(value)
                13 -> (delegate as PageListComposeObserver).invoke(value)
                14 -> (delegate as ValueCallbackL).invoke(value)
                15 -> (delegate as CallbackDispatcher).invoke(value)
                16 -> (delegate as ValueCallbackC).invoke(value)
                else -> (delegate as ShippingResultObserver).invoke(value as Resource<*>)
            }
    }

    /**
     * Exposed through FunctionAdapter so that equals can read the delegate wrapped by another
     * observer.
     */
    override fun getFunctionDelegate(): Function<*> = delegate

    /**
     * Accepts any Observer that is also a FunctionAdapter, not only FunctionObserver, and compares
     * delegates alone; the other side's kind is never read. Example: a kind 0 and a kind 9
     * observer wrapping the same CallbackDispatcher are equal.
     */
    override fun equals(other: Any?): Boolean =
            other is Observer<*> &&
                    other is FunctionAdapter &&
                    when (kind) {
                        0 -> (delegate as CallbackDispatcher).equals(other.getFunctionDelegate())
                        1 -> (delegate as AnimationActivityLambda).equals(other.getFunctionDelegate())
                        2 -> (delegate as HomeActivityLambda).equals(other.getFunctionDelegate())
                        3 -> (delegate as ValueCallbackB).equals(other.getFunctionDelegate())
                        4 -> (delegate as ValueCallbackM).equals(other.getFunctionDelegate())
                        5 -> (delegate as ValueCallbackN).equals(other.getFunctionDelegate())
                        6 -> (delegate as ValueCallbackE).equals(other.getFunctionDelegate())
                        7 -> (delegate as ValueCallbackH).equals(other.getFunctionDelegate())
                        8 -> (delegate as ForgotPasswordHandler).equals(other.getFunctionDelegate())
                        9 -> (delegate as CallbackDispatcher).equals(other.getFunctionDelegate())
                        10 -> (delegate as ValueCallbackD).equals(other.getFunctionDelegate())
                        11 -> (delegate as ReviewSubmitResultHandler).equals(other.getFunctionDelegate())
                        12 -> (delegate as ValueCallbackG).equals(other.getFunctionDelegate())
                        13 -> (delegate as PageListComposeObserver).equals(other.getFunctionDelegate())
                        14 -> (delegate as ValueCallbackL).equals(other.getFunctionDelegate())
                        15 -> (delegate as CallbackDispatcher).equals(other.getFunctionDelegate())
                        16 -> (delegate as ValueCallbackC).equals(other.getFunctionDelegate())
                        else -> (delegate as ShippingResultObserver).equals(other.getFunctionDelegate())
                    }

    /**
     * Built from the delegate's hash alone, matching equals, so observers that compare equal also
     * hash alike.
     */
    override fun hashCode(): Int =
            when (kind) {
                0 -> (delegate as CallbackDispatcher).hashCode()
                1 -> (delegate as AnimationActivityLambda).hashCode()
                2 -> (delegate as HomeActivityLambda).hashCode()
                3 -> (delegate as ValueCallbackB).hashCode()
                4 -> (delegate as ValueCallbackM).hashCode()
                5 -> (delegate as ValueCallbackN).hashCode()
                6 -> (delegate as ValueCallbackE).hashCode()
                7 -> (delegate as ValueCallbackH).hashCode()
                8 -> (delegate as ForgotPasswordHandler).hashCode()
                9 -> (delegate as CallbackDispatcher).hashCode()
                10 -> (delegate as ValueCallbackD).hashCode()
                11 -> (delegate as ReviewSubmitResultHandler).hashCode()
                12 -> (delegate as ValueCallbackG).hashCode()
                13 -> (delegate as PageListComposeObserver).hashCode()
                14 -> (delegate as ValueCallbackL).hashCode()
                15 -> (delegate as CallbackDispatcher).hashCode()
                16 -> (delegate as ValueCallbackC).hashCode()
                else -> (delegate as ShippingResultObserver).hashCode()
            }
}
