package unnamed;

public final class AsyncLauncher {
    public static final GlobalScope defaultScope = new GlobalScope();
    public static final CoroutineDispatcher defaultDispatcher = DispatcherProvider.DEFAULT;

    /**
     * Starts block as a deferred coroutine in defaultScope merged with context, then at once
     * launches an await on it through defaultDispatcher. The deferred is returned without waiting
     * for that await.
     */
    public static Deferred async(CoroutineHelper context, boolean undispatched, CoroutineFunction2 block) {
        CoroutineStart start = undispatched ? CoroutineStart.UNDISPATCHED : CoroutineStart.DEFAULT;
        CoroutineHelper newContext = ContextUtils.newCoroutineContext(defaultScope, context);
        DeferredCoroutine coroutine = (start == CoroutineStart.LAZY) ?
                new LazyDeferredCoroutine(newContext, block) : new DeferredCoroutine(newContext, true);
        coroutine.startInMode(start, coroutine, block);
        Deferred deferred = new Deferred(coroutine);

        // Eagerly start an await on the new deferred.
        FunctionRef awaitRef = new FunctionRef(
                1, coroutine, Awaitable.class, "await",
                "await(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0, 0, 13);
        Object pending = SuspendCall.RESULT;
        EmptyContext emptyContext = EmptyContext.INSTANCE;
        CoroutineDispatcher dispatcher = AsyncLauncher.defaultDispatcher;
        // The undispatched await is chosen only when the dispatcher is the empty context.
        // Otherwise the await is routed through the dispatcher.
        Continuation awaitContinuation = dispatcher == emptyContext
                ? new UndispatchedAwaitFunction(deferred, awaitRef)
                : new DispatchedAwaitFunction(deferred, dispatcher, awaitRef);
        awaitContinuation = DatabaseHelper.intercepted(awaitContinuation);
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Unit unit = Unit.INSTANCE;
        // Runs the await continuation immediately with Unit as its input.
        new SuspendCall(awaitContinuation, suspended).run(unit);
        return deferred;
    }
}
