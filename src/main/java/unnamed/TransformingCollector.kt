package unnamed

import kotlinx.coroutines.flow.FlowCollector

/** Passes each value on to [downstream] after [transform]. */
class TransformingCollector(
    val kind: Int,
    val downstream: FlowCollector<Any?>,
    val transform: suspend (Any?) -> Any?,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        downstream.emit(transform(value))
    }
}
