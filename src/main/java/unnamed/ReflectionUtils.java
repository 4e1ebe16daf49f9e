/*
 * Builds a readable constructor signature for messages from the declaring class and its parameter
 * types.
 */
package unnamed;

import java.lang.reflect.Constructor;

/** Descriptions of reflected members for messages. */
public final class ReflectionUtils {
    private ReflectionUtils() {
    }

    /** "pkg.Type#Type(ParamType, ...)" */
    public static String describeConstructor(Constructor<?> constructor) {
        // Only the parameters use simple names, so a (String, int) constructor of pkg.Foo reads
        // "pkg.Foo#Foo(String, int)".
        StringBuilder text = new StringBuilder(constructor.getDeclaringClass().getName())
                .append('#').append(constructor.getDeclaringClass().getSimpleName()).append('(');
        Class<?>[] parameters = constructor.getParameterTypes();
        for (int i = 0; i < parameters.length; i++) {
            // The separator goes before every parameter except the first, and no parameters gives
            // "()".
            if (i > 0) {
                text.append(", ");
            }
            text.append(parameters[i].getSimpleName());
        }
        return text.append(')').toString();
    }
}
