/*
 * A task that cancels a stream on a multiplexed connection. It discards the given number of bytes
 * from the source, sends a stream reset with the CANCEL code, and then drops the stream id from
 * the pending push requests. An IOException from any step ends the task quietly with the unit
 * value.
 */
package unnamed;

import java.io.IOException;

public final class CancelStreamTask implements Producer {
    public final MultiplexedConnection connection;
    public final int streamId;
    public final SkippableSource source;
    public final int bytesToSkip;

    public CancelStreamTask(MultiplexedConnection connection, int streamId, SkippableSource source, int bytesToSkip, boolean flag) {
        this.connection = connection;
        this.streamId = streamId;
        this.source = source;
        this.bytesToSkip = bytesToSkip;
    }

    @Override
    public final Object call() {
        MultiplexedConnection connection = this.connection;
        int streamId = this.streamId;
        SkippableSource source = this.source;
        int bytesToSkip = this.bytesToSkip;
        try {
            // Keeps the IOException handler valid for the compiler.
            if (false) {
                throw (IOException) null;
            }
            // Dereferences pushObserver, so a null observer fails before any bytes are skipped.
            connection.pushObserver.getClass();
            source.skip(bytesToSkip);
            connection.writer.resetStream(streamId, StreamErrorCode.CANCEL);
            // Locks the connection while removing the id, so the removal is serialized with other
            // blocks synchronized on it.
            synchronized (connection) {
                connection.pendingPushRequests.remove(streamId);
            }
            return UnitValue.INSTANCE;
        } catch (IOException ignored) {
            return UnitValue.INSTANCE;
        }
    }
}
