package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * A value that can be read, set and swapped atomically (kotlinx's MutableStateFlow).
 */
public final class ValueFlow {
    private final MutableStateFlow<Object> flow = StateFlowKt.MutableStateFlow(null);

    public Object getValue() {
        return flow.getValue();
    }

    public void setValue(Object value) {
        flow.setValue(value);
    }

    /** Sets update only when the value is still expect; true when it did. */
    public boolean compareAndSet(Object expect, Object update) {
        return flow.compareAndSet(expect, update);
    }
}
