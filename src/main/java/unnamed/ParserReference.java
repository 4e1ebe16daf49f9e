/*
 * A Function1 that calls a named method taking one String on a bound receiver by reflection,
 * looking the method up on owner at each invoke.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import kotlin.jvm.functions.Function1;

/**
 * A reference to a share-link parser's parse(String) (as `VmessParser::parse` compiles): invoking
 * it calls that method on the bound parser object.
 */
public final class ParserReference implements Function1<Object, Object> {
    public final Object receiver;
    public final Class<?> owner;
    public final String name;

    /**
     * Only receiver, owner and name are kept; the arity, signature, flags and other numbers are
     * taken and dropped.
     */
    public ParserReference(int arity, Object receiver, Class<?> owner, String name, String signature, int flags, int unused, int id) {
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
    }

    @Override
    public Object invoke(Object link) {
        try {
            // getMethod finds only public methods; a link that is not a String fails in
            // method.invoke with an IllegalArgumentException, which passes through uncaught.
            Method method = owner.getMethod(name, String.class);
            return method.invoke(receiver, link);
        } catch (InvocationTargetException e) {
            // An unchecked exception thrown by the parser is rethrown as is and a checked one is
            // wrapped, so callers see the parser's own error rather than the reflection wrapper.
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
