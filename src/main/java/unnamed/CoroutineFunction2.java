package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * A suspend lambda of one receiver as Java sees it: invoke(receiver, continuation).
 */
public interface CoroutineFunction2 extends Function2<Object, Object, Object> {
}
