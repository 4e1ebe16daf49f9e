package unnamed;

/**
 * Makes the job of a batch of coroutines.
 */
public final class JobFactory {
    private JobFactory() {
    }

    public static JobBase createJob() {
        return new JobBase();
    }
}
