/*
 * Passes launch straight to CoroutineLauncher, so the defaults bitmask works the same way: bit 1
 * swaps in an empty context and bit 2 the default start mode.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * kotlinx launch (CoroutineLauncher under another name).
 */
public final class CoroutineBuilders {
    private CoroutineBuilders() {
    }

    @SuppressWarnings("rawtypes")
    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int defaults) {
        return CoroutineLauncher.launch(scope, context, start, block, defaults);
    }
}
