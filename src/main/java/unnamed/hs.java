package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * kotlinx's coroutine builders under their minified names: X is withContext, B is launch. The
 * block may be any suspend block (a Function2 of the scope and the continuation).
 */
public final class hs {
    private hs() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object X(CoroutineContext context, Object block, Continuation continuation) {
        return BuildersKt.withContext(context, (Function2) block, continuation);
    }

    @SuppressWarnings("rawtypes")
    public static Job B(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Object block, int defaults) {
        return CoroutineLauncher.launch(scope, context, start, (Function2) block, defaults);
    }
}
