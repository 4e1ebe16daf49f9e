/*
 * Adapts a Java Function0 into kotlin's synchronized Lazy and forwards each Lazy call to it.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * kotlin's synchronized lazy: the initializer runs once, on the first getValue.
 */
public class SafeLazy implements Lazy<Object> {
    private final Lazy<Object> lazy;

    @SuppressWarnings("unchecked")
    public SafeLazy(Function0<?> initializer) {
        // The cast only widens the initializer's result type to Object, and no value is converted.
        this.lazy = LazyKt.lazy((Function0<Object>) initializer);
    }

    @Override
    public Object getValue() {
        return lazy.getValue();
    }

    @Override
    public boolean isInitialized() {
        return lazy.isInitialized();
    }

    @Override
    public String toString() {
        return lazy.toString();
    }
}
