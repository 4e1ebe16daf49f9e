package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * The completion of a suspend block built only to be handed to launch, which runs a copy of it
 * with its own completion; nothing resumes this one.
 */
public final class NoCompletion implements Continuation<Object> {
    public static final NoCompletion INSTANCE = new NoCompletion();

    private NoCompletion() {
    }

    @Override
    public CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public void resumeWith(Object result) {
    }
}
