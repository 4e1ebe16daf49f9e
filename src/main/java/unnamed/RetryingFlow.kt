/*
 * Wraps an upstream flow in one of two modes, chosen by state. When state is nonzero, each value
 * passes through a TransformingCollector that applies transform. When state is zero, transform is
 * a retry predicate, and the upstream is collected again after each failure for as long as the
 * predicate returns true.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

class RetryingFlow(
    val flow: Flow<Any?>,
    val transform: Function<*>,
    val state: Int,
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        if (this.state != 0) {
            @Suppress("UNCHECKED_CAST")
            this.flow.collect(TransformingCollector(0, collector, this.transform as suspend (Any?) -> Any?))
            return
        }
        // Re-collects the upstream for as long as the predicate accepts the failure and attempt count
        @Suppress("UNCHECKED_CAST")
        val predicate = this.transform as suspend FlowCollector<Any?>.(Throwable, Long) -> Boolean
        // Attempt numbering starts at 0, so the predicate sees 0 on the first failure, 1 on the
        // second, and so on.
        var attempt = 0L
        while (true) {
            var throwable: Throwable? = null
            // Values emitted before a failure have already reached the collector, so a retry
            // replays the upstream from its start.
            this.flow.catch { throwable = it }.collect(collector)
            val cause = throwable ?: return
            // The predicate runs with the collector as receiver, so it can emit before a retry;
            // returning false rethrows the original failure.
            if (!collector.predicate(cause, attempt)) throw cause
            attempt++
        }
    }
}
