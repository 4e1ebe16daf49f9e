package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** kotlinx's Dispatchers under a minified name: k is IO. */
public final class ht {
    public static final CoroutineDispatcher k = Dispatchers.getIO();

    private ht() {
    }
}
