package unnamed;

/** Markers of a job's state. */
public final class Markers {
    /** What JobSupport answers to a completion while children still run: no final state yet. */
    public static final Object UNDECIDED = completingWaitingChildren();

    private Markers() {
    }

    private static Object completingWaitingChildren() {
        try {
            java.lang.reflect.Field field = Class.forName("kotlinx.coroutines.JobSupportKt").getDeclaredField("COMPLETING_WAITING_CHILDREN");
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            return new Object();
        }
    }
}
