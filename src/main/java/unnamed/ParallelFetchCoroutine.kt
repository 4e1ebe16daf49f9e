/*
 * Combines the latest values of several flows by launching one collector per flow and storing each
 * value at its flow's index. After every batch of queued updates, once all indexes hold a value, a
 * snapshot is passed to selector. The loop ends when the last collector closes the channel.
 */
package unnamed

import kotlin.collections.IndexedValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger

internal suspend fun <R> parallelFetch(
    scope: CoroutineScope,
    tasks: Array<out Flow<Any?>>,
    config: Array<out Flow<Any?>>,
    selector: suspend (FlowCollector<R>, Array<Any?>) -> Unit,
    sink: FlowCollector<R>
) {
    val n = tasks.size
    if (n == 0) return

    val results = arrayOfNulls<Any?>(n)
    // EmptyMarker.value marks an index with no value yet, and missing counts those.
    results.fill(EmptyMarker.value, 0, n)
    // The capacity of n lets collectors queue updates while a batch is being processed.
    val channel = Channel<IndexedValue<Any?>>(n)
    val done = AtomicInteger(n)

    for (i in 0 until n) {
        scope.launch {
            runFetcherAt(tasks, i, done, channel)
        }
    }

    var missing = n
    // Records the batch in which each index was last updated.
    val lastEpoch = ByteArray(n)
    var epoch: Byte = 0
    while (true) {
        epoch++
        var update = channel.receiveCatching().getOrNull() ?: break
        // Drain queued updates until one index repeats within this epoch
        while (true) {
            val index = update.index
            val previous = results[index]
            results[index] = update.value
            if (previous === EmptyMarker.value) {
                missing--
            }
            // Example: queued updates for indexes 0, 1 and 0 all get stored, but the second 0 ends
            // the batch, so selector sees its value.
            if (lastEpoch[index] == epoch) break
            lastEpoch[index] = epoch
            update = channel.tryReceive().getOrNull() ?: break
        }
        if (missing == 0) {
            val values = arrayOfNulls<Any?>(config.size)
            // copyInto writes n entries, so config must have at least as many entries as tasks.
            results.copyInto(values)
            selector(sink, values)
        }
    }
}
