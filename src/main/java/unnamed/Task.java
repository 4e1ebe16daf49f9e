package unnamed;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/** A task run by {@link PendingTaskThread} when its time is up; {@code current} is the queue's head. */
public abstract class Task {
    public static final ReentrantLock lock = new ReentrantLock();
    public static final Condition condition = lock.newCondition();
    public static Task current;

    public abstract void execute();
}
