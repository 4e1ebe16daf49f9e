/*
 * Adds no behavior; the initializer goes to SafeLazy unchanged.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * SafeLazy under another name.
 */
public final class LazyValue extends SafeLazy {
    public LazyValue(Function0<?> initializer) {
        super(initializer);
    }
}
