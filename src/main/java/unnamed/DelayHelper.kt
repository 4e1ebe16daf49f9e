package unnamed

import android.content.Context
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * Static helpers called by one name from unrelated places: a completion-handler failure and an
 * uncaught coroutine failure go to the context's exception handler, a flow value is handed on in
 * another context, a request is wrapped for a remote service, and a message goes to the screens.
 */
@OptIn(InternalCoroutinesApi::class)
object DelayHelper {
    /** A failure thrown by a completion handler of a coroutine in [context]. */
    @JvmStatic
    fun startCoroutine(context: CoroutineContext, block: Block) {
        kotlinx.coroutines.handleCoroutineException(context, block.exception)
    }

    /** A failure no one else handled, in [context]. */
    @JvmStatic
    fun handleCoroutineException(context: CoroutineContext, failure: Throwable) {
        kotlinx.coroutines.handleCoroutineException(context, failure)
    }

    /** Runs [block] in [context]; [value] and [threadState] are what its collector holds. */
    @JvmStatic
    suspend fun withContextUndispatched(
        context: CoroutineContext,
        @Suppress("UNUSED_PARAMETER") value: Any?,
        @Suppress("UNUSED_PARAMETER") threadState: Any?,
        block: CoroutineBody,
    ) {
        withContext(context) { block.body(this) }
    }

    /** The request handed to a remote service in this process: the wrapper itself. */
    @JvmStatic
    fun wrap(wrapper: ProxyBinderWrapper): Any = wrapper

    /** Sends the message [key] with [content] to the screens (the core service's broadcast). */
    @JvmStatic
    fun sendMessage(context: Context, key: Int, content: String) {
        CoreServiceHolder.sendMessage(context, key, content)
    }
}
