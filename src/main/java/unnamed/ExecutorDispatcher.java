/*
 * Runs coroutines on a thread pool by building kotlinx's own dispatcher for the pool once and
 * passing getExecutor, dispatch and close straight to it.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

/**
 * A coroutine dispatcher running on a thread pool (kotlinx's ExecutorService.asCoroutineDispatcher);
 * close() shuts the pool down.
 */
public final class ExecutorDispatcher extends ExecutorCoroutineDispatcher {
    /**
     * Built in the constructor, and every override goes through it, so this class keeps no
     * scheduling state itself.
     */
    private final ExecutorCoroutineDispatcher dispatcher;

    public ExecutorDispatcher(ExecutorService pool) {
        this.dispatcher = ExecutorsKt.from(pool);
    }

    @Override
    public Executor getExecutor() {
        return dispatcher.getExecutor();
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        dispatcher.dispatch(context, block);
    }

    @Override
    public void close() {
        // Closing shuts down the pool that was passed to the constructor, which every other user
        // of that pool also sees.
        dispatcher.close();
    }
}
