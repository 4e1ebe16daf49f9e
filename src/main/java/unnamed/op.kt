@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * kotlin's ContinuationImpl (the continuation of a compiled suspend function) under its minified
 * name: o is invokeSuspend and gets the raw resumed value, as in aa1.
 */
abstract class op(completion: np?) : ContinuationImpl(completion) {
    abstract fun o(result: Any?): Any?

    final override fun invokeSuspend(result: Result<Any?>): Any? = o(result.value)
}
