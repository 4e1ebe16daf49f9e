package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * A two-argument function (kotlin's Function2), as the hand-written suspend lambdas implement
 * it: invoke(receiver, continuation).
 */
public interface CoroutineFunction2 extends Function2<Object, Object, Object> {
}
