/*
 * Holds the main-thread coroutine dispatcher in one static field, read once when the class loads.
 */
package unnamed;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * kotlinx's Dispatchers.Main.
 */
public final class MainDispatcher {
    public static final MainCoroutineDispatcher main = Dispatchers.getMain();

    private MainDispatcher() {
    }
}
