package unnamed;

import java.io.IOException;

import okio.Buffer;

/** A response body source reading from {@code source}; it records how the body stream ended. */
public abstract class AbstractSource implements Source {
    public final ConnectionHolder holder;
    public final Source source;
    public boolean closed;
    public StreamState state;

    public AbstractSource(ConnectionHolder holder, Source source) {
        this.holder = holder;
        this.source = source;
    }

    public final void endStream(StreamState state) {
        this.state = state;
    }

    @Override
    public long read(long byteCount, Buffer sink) throws IOException {
        return source.read(byteCount, sink);
    }
}
