package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

/**
 * A process-wide coroutine scope over a fixed context (the update checker's, on the main thread).
 */
public final class AppScope implements CoroutineScope {
    private final CoroutineContext context;

    public AppScope(CoroutineContext context) {
        this.context = context;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return context;
    }
}
