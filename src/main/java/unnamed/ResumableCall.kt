/*
 * Wraps a downstream flow collector in one of two modes chosen by constructor. The first mode
 * skips a value equal to the last one passed on, tracking it in a shared holder that starts at
 * EmptyMarker.value. The second mode forwards every value and stores any exception thrown
 * downstream in the holder before rethrowing it.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class ResumableCall : FlowCollector<Any?> {
    val sharedState: ResultHolder
    val delegate: FlowCollector<Any?>
    val resumeLabel: Int

    constructor(flow: DistinctFlow, sharedState: ResultHolder, delegate: FlowCollector<Any?>) {
        this.resumeLabel = 0
        this.sharedState = sharedState
        this.delegate = delegate
    }

    constructor(delegate: FlowCollector<Any?>, sharedState: ResultHolder) {
        this.resumeLabel = 1
        this.delegate = delegate
        this.sharedState = sharedState
    }

     override suspend fun emit(value: Any?) {
        when (this.resumeLabel) {
            0 -> {
                // Only pass on values that differ from the last one passed on
                val previous = sharedState.value
                if (previous !== EmptyMarker.value && previous == value) {
                    return
                }
                sharedState.value= value
                delegate.emit(value)
            }

            else -> {
                // Remember the failure before passing it on
                try {
                    delegate.emit(value)
                } catch (e: Throwable) {
                    this.sharedState.value= e
                    throw e
                }
            }
        }
    }
}
