package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the first non-default status. An empty array or all-default input emits DefaultStatus.
 */
private suspend fun FlowCollector<Status>.chooseFirst(observations: Array<Status>) {
    emit(observations.firstOrNull { it != DefaultStatus } ?: DefaultStatus)
}
