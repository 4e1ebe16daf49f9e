/*
 * Turns a stream of IntArray snapshots into sets of changed keys. Each key maps to an index in
 * positions, and a key is reported when its value at that index differs from the previous snapshot
 * held in the shared ref.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class ChangedKeysFilter(
    private val previous: Ref.ObjectRef<IntArray?>,
    private val collector: FlowCollector<Set<String>>,
    private val keys: Array<String>,
    private val positions: IntArray,
) : FlowCollector<IntArray> {
    override suspend fun emit(value: IntArray) {
        val prev = previous.element
        // The first snapshot reports every key. Later snapshots emit only when some key changed.
        if (prev == null) {
            collector.emit(keys.toSet())
        } else {
            val changed = buildList {
                keys.forEachIndexed { i, key ->
                    val idx = positions[i]
                    if (prev[idx] != value[idx]) add(key)
                }
            }
            if (changed.isNotEmpty()) collector.emit(changed.toSet())
        }
        previous.element = value
    }
}
