package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * The body of a restricted suspend lambda (a sequence builder's block): it runs in no coroutine
 * context of its own and resumes [completion] with its result once it stops suspending.
 */
abstract class RestrictedSuspendLambda(val completion: Continuation<*>?) : Continuation<Any?> {
    override val context: CoroutineContext
        get() = EmptyCoroutineContext

    /** The number of arguments the lambda takes. */
    abstract fun getSuspendPoint(): Int

    /** A new instance of the lambda for [value], completing into [completion]. */
    abstract fun create(completion: Continuation<*>?, value: Any?): Continuation<*>

    /** Runs the body from its current label; COROUTINE_SUSPENDED when it suspends again. */
    abstract fun invokeSuspend(result: Any?): Any?

    override fun resumeWith(result: Result<Any?>) {
        val outcome = invokeSuspend(result.getOrThrow())
        if (outcome === COROUTINE_SUSPENDED) return
        @Suppress("UNCHECKED_CAST")
        (completion as Continuation<Any?>?)?.resumeWith(Result.success(outcome))
    }
}
