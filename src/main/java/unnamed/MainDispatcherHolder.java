package unnamed;

import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * kotlinx's Dispatchers.Main (MainDispatcher) under another name.
 */
public final class MainDispatcherHolder {
    public static final MainCoroutineDispatcher dispatcher = MainDispatcher.main;

    private MainDispatcherHolder() {
    }
}
