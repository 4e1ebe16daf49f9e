/*
 * Stores the four constructor values. On each invoke it builds a fresh SuspendTask from them,
 * hands on the scope and continuation, and returns whatever the task returns.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Another name for {@link SuspendTask} built as (payload, input, completion, case): invoking it
 * runs that SuspendTask.
 */
public final class AsyncCallback implements Function2<Object, Object, Object> {
    public final Object payload;
    public final Object input;
    public final Continuation<kotlin.Unit> completion;
    public final int caseIndex;

    public AsyncCallback(Object payload, Object input, Continuation<kotlin.Unit> completion, int caseIndex) {
        this.payload = payload;
        this.input = input;
        this.completion = completion;
        this.caseIndex = caseIndex;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Object invoke(Object scope, Object continuation) {
        // A new SuspendTask is built on every call rather than reused.
        Function2 task = new SuspendTask(payload, input, completion, caseIndex);
        return task.invoke(scope, continuation);
    }
}
