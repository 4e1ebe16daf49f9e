package unnamed;

import kotlin.coroutines.CoroutineContext;

/** The context a coroutine is started in. */
public interface CoroutineHelper extends CoroutineContext {
}
