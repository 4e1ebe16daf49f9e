package unnamed;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * kotlinx's main dispatcher, with its immediate form as a field for Java.
 */
public final class DefaultDispatcher {
    public static final DefaultDispatcher dispatcher = new DefaultDispatcher();

    public final MainCoroutineDispatcher immediate = Dispatchers.getMain().getImmediate();

    private DefaultDispatcher() {
    }
}
