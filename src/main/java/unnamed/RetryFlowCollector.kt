package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.CoroutineContext

/*
 * Mode 0 runs a database query for every upstream value and emits its result downstream.
 * Mode 1 emits each value downstream inside the given context without dispatching.
 */
class RetryFlowCollector : FlowCollector<Any?> {
    /**
     * The other three fields change meaning with mode, and every cast in emit relies on the
     * pairing set by the matching constructor.
     */
    val mode: Int
    val downstreamOrContext: Any?
    val databaseOrThreadState: Any?
    val queryOrEmitter: Any?

    constructor(downstream: FlowCollector<Any?>, context: CoroutineContext) {
        this.mode = 1
        this.downstreamOrContext = context
        // Captured once here and reused on every emit instead of being looked up per value.
        this.databaseOrThreadState = ThreadContextSupport.threadContextElements(context)
        this.queryOrEmitter = SuspendTask2(downstream, null, 17)
    }

    constructor(downstream: FlowCollector<Any?>, database: DatabaseHandle, query: QueryBlock) {
        this.mode = 0
        this.downstreamOrContext = downstream
        this.databaseOrThreadState = database
        this.queryOrEmitter = query
    }

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val downstream = downstreamOrContext as FlowCollector<Any?>
                val queried = QueryRunner.perform(
                    databaseOrThreadState as DatabaseHandle,
                    true,
                    queryOrEmitter as QueryBlock
                )
                downstream.emit(queried)
            }
            else -> DelayHelper.withContextUndispatched(
                downstreamOrContext as CoroutineContext,
                value,
                databaseOrThreadState,
                queryOrEmitter as SuspendTask2
            )
        }
    }

    /** Emits [value]; the name its hand-written continuation calls. */
    suspend fun collect(value: Any?) = emit(value)
}
