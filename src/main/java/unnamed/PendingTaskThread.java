/*
 * Worker loop that, under Task.lock, asks TaskTimeouts.awaitTimeout for the next task. It runs
 * that task after unlocking. It stops when the result is Task.current, and clears that field
 * first. An InterruptedException is swallowed and the loop continues.
 */
package unnamed;

import java.util.concurrent.locks.ReentrantLock;

public final class PendingTaskThread extends Thread {
    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        while (true) {
            try {
                ReentrantLock reentrantLock = Task.lock;
                reentrantLock.lock();
                Task awaitTimeout;
                try {
                    awaitTimeout = TaskTimeouts.awaitTimeout();
                    if (awaitTimeout == Task.current) {
                        Task.current = null;
                        return;
                    }
                } finally {
                    reentrantLock.unlock();
                }
                // Running the task after the unlock keeps the lock free while its body executes. A
                // null result just starts the next pass.
                if (awaitTimeout != null) {
                    awaitTimeout.execute();
                }
            } catch (InterruptedException unused) {
            }
        }
    }

    public PendingTaskThread(String str) {
        super(str);
    }
}
