/*
 * The empty coroutine context as a single shared instance. It holds no elements, so get yields
 * null, minusKey returns itself, fold returns the initial value untouched, and plus returns its
 * argument, which makes it the identity for plus.
 */
package unnamed;

import java.io.Serializable;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.CoroutineContext.Element;
import kotlin.coroutines.CoroutineContext.Key;
import kotlin.jvm.functions.Function2;

public final class EmptyContext implements CoroutineContext, Serializable {
    public static final EmptyContext INSTANCE = new EmptyContext();

    @Override
    public final Element get(Key key) {
        // getClass on the key throws NullPointerException for a null key. The same null check is
        // repeated in minusKey and plus.
        key.getClass();
        return null;
    }

    @Override
    public final CoroutineContext minusKey(Key key) {
        key.getClass();
        return (CoroutineContext)this;
    }

    @Override
    public final Object fold(Object initial, Function2 operation) {
        return initial;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        context.getClass();
        return context;
    }

    @Override
    public final int hashCode() {
        // A constant hash matches the single shared instance.
        return 0;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }

}
