/*
 * Reads a body of known byte length from an underlying source and counts remaining down on each
 * read. The stream is marked complete when the count reaches zero, or at construction when the
 * length is zero. If the source ends early, or close finds leftover bytes that cannot be skipped
 * within 100 ms, the exchange is cancelled and the stream ends in error.
 */
package unnamed;

import java.io.IOException;
import java.net.ProtocolException;
import okio.Buffer;


public final class FixedLengthSource extends AbstractSource {
    public final ConnectionHolder connection;
    /**
     * Bytes of the body not yet read; reads are capped so this never drops below zero.
     */
    public long remaining;

    public FixedLengthSource(ConnectionHolder connectionHolder, Source source, long j) {
        super(connectionHolder, source);
        this.connection = connectionHolder;
        this.remaining = j;
        if (j == 0) {
            endStream(StreamState.COMPLETE);
        }
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        boolean z;
        if (this.closed) {
            return;
        }
        // A body that was read to its end needs no discarding.
        if (this.remaining != 0) {
            // discard what is left of the body, waiting at most 100 ms
            try {
                z = Util.skipAll(this, 100);
            } catch (IOException unused) {
                z = false;
            }
            if (!z) {
                this.connection.exchange.cancelExchange();
                endStream(ConnectionHolder.ERROR);
            }
        }
        // This is set even after a failed skip, so any later read goes to the closed check.
        this.closed = true;
    }

    @Override // unnamed.AbstractSource, unnamed.Source
    public final long read(long j, Buffer buffer) throws IOException {
        if (!this.closed) {
            long j2 = this.remaining;
            // -1 reports end of body once the declared length has been read.
            if (j2 == 0) {
                return -1L;
            }
            // Reads at most the requested count and never past the declared length. With 100 bytes
            // remaining, it asks for 100.
            long read = super.read(Math.min(j2, j), buffer);
            // The source ended before the declared length was reached, so the body is short.
            if (read == -1) {
                this.connection.exchange.cancelExchange();
                ProtocolException protocolException = new ProtocolException("unexpected end of stream");
                endStream(ConnectionHolder.ERROR);
                throw protocolException;
            }
            // Example: with 100 remaining and 40 read, 60 remain; a later read of 60 brings it to
            // 0 and completes the stream.
            long j3 = this.remaining - read;
            this.remaining = j3;
            if (j3 == 0) {
                endStream(StreamState.COMPLETE);
            }
            return read;
        }
        // A read after close reports "closed" through StateChecks.fail.
        StateChecks.fail("closed");
        return 0L;
    }
}
