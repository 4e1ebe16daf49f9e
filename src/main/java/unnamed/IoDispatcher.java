/*
 * Gives Java code a static handle on the shared IO dispatcher.
 */
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * kotlinx's Dispatchers.IO.
 */
public final class IoDispatcher {
    /**
     * Read once when the class initializes. INSTANCE and instance are the same object.
     */
    public static final CoroutineDispatcher INSTANCE = Dispatchers.getIO();
    public static final CoroutineDispatcher instance = INSTANCE;

    private IoDispatcher() {
    }
}
