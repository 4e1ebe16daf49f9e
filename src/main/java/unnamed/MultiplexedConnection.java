package unnamed;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

/** A connection carrying many streams; pushed streams pending a request are kept by id. */
public class MultiplexedConnection {
    /** Writes the frames of the connection. */
    public interface FrameWriter {
        void resetStream(int streamId, StreamErrorCode errorCode) throws IOException;
    }

    public Object pushObserver;
    public FrameWriter writer;
    public final Set<Integer> pendingPushRequests = new LinkedHashSet<>();
}
