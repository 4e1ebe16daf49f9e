package unnamed;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

/** kotlinx's main dispatcher under its minified name: a is Dispatchers.Main. */
public final class ri0 {
    public static final MainCoroutineDispatcher a = Dispatchers.getMain();

    private ri0() {
    }
}
