package unnamed;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * The Kotlin class of a Java class.
 */
public final class KClassProvider {
    private KClassProvider() {
    }

    public static <T> KClass<T> of(Class<T> type) {
        return Reflection.getOrCreateKotlinClass(type);
    }
}
