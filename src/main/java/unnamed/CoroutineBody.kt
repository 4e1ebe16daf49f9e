package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * A coroutine body that Java code builds as an object and hands to launch (which takes the
 * block as a Function2 of the scope and the continuation). [body] is the suspend work.
 */
abstract class CoroutineBody : (CoroutineScope, Continuation<Unit>) -> Any? {
    abstract suspend fun body(scope: CoroutineScope)

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        val block: suspend CoroutineScope.() -> Unit = { body(this) }
        @Suppress("UNCHECKED_CAST")
        return (block as (CoroutineScope, Continuation<Unit>) -> Any?).invoke(scope, completion)
    }
}
