@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * kotlin's SuspendLambda (the base of a compiled suspend lambda) under its minified name: l is
 * create (the completion first), o is invokeSuspend and gets the raw resumed value (a value, or
 * kotlin's failure holder, which bq1.W rethrows).
 */
abstract class aa1(arity: Int, completion: Continuation<Any?>?) : SuspendLambda(arity, completion) {
    abstract fun l(completion: np, value: Any?): np

    abstract fun o(result: Any?): Any?

    final override fun invokeSuspend(result: Result<Any?>): Any? = o(result.value)

    @Suppress("UNCHECKED_CAST")
    final override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        l(completion as np, value) as Continuation<Unit>
}
