package unnamed

class ForwardingSuspendHandler(@JvmField val kind: Int, @JvmField val delegate: Any?) : ValueCollector {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val collector = delegate as ValueCollector
                // Values that are not a StateEvent are dropped.
                if (value is StateEvent) collector.emit(value)
            }

            else -> {
                (delegate as ResultHolder).value = value
                // Stores the first value, then aborts collection.
                throw CollectAbortException(this)
            }
        }
    }
}
