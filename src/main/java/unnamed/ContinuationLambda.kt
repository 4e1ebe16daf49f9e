package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * The base of the hand-written suspend lambdas that write create with the completion first and
 * invokeSuspend over the plain resume value (SuspendTask, which names it SuspendLambda). It is
 * its own continuation: a resume runs invokeSuspend again and hands a finished result, or the
 * failure, to the completion.
 */
abstract class ContinuationLambda(val arity: Int, completion: Continuation<*>?) : Continuation<Any?> {
    @Suppress("UNCHECKED_CAST")
    private val completion = completion as Continuation<Any?>?

    /** A fresh copy of this lambda that finishes into completion. */
    abstract fun create(completion: Continuation<*>?, value: Any?): Continuation<*>

    /** Runs the body; returns its value or the suspension marker. */
    abstract fun invokeSuspend(result: Any?): Any?

    override val context: CoroutineContext
        get() = completion?.context ?: EmptyCoroutineContext

    override fun resumeWith(result: Result<Any?>) {
        val outcome: Result<Any?> = if (result.isFailure) {
            result
        } else {
            try {
                val value = invokeSuspend(result.getOrNull())
                if (value === COROUTINE_SUSPENDED) return
                Result.success(value)
            } catch (e: Throwable) {
                Result.failure(e)
            }
        }
        completion?.resumeWith(outcome)
    }
}
