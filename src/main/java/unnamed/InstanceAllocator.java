/*
 * Creates objects of any class with no constructor running, by calling Unsafe.allocateInstance
 * through reflection.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Allocates instances without running a constructor (through sun.misc.Unsafe). */
public final class InstanceAllocator {
    public static final InstanceAllocator INSTANCE = new InstanceAllocator();

    private InstanceAllocator() {
    }

    /**
     * Each call looks up Unsafe, its theUnsafe field and allocateInstance again, with no caching.
     * Lookup and invoke failures propagate as checked exceptions. The new object's fields keep
     * their default values.
     */
    public Object allocate(Class<?> type) throws Exception {
        Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
        Field theUnsafe = unsafeClass.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        Method allocateInstance = unsafeClass.getMethod("allocateInstance", Class.class);
        return allocateInstance.invoke(theUnsafe.get(null), type);
    }
}
