package unnamed;

/** An executor that runs its tasks one after another; scheduleNext starts the next one. */
public interface OrderedTaskExecutor {
    void scheduleNext();
}
