package androidx.work.multiprocess;

import androidx.work.Logger;

/**
 * Stand-in for WorkManager's multi-process client (artifact androidx.work:work-multiprocess, not
 * served here). It keeps only the two members the first commit's library code calls, under the
 * short names that code uses: {@code j} is the class's log tag and {@code b()} is cleanUp(), which
 * drops the client's binding to the remote service. This stand-in never binds, so there is nothing
 * to drop.
 */
public class RemoteWorkManagerClient {
    /** The log tag (TAG in the library). */
    public static final String j = Logger.tagWithPrefix("RemoteWorkManagerClient");

    /** Cleans up the binding to the remote service (cleanUp() in the library); there is none here. */
    public void b() {
    }
}
