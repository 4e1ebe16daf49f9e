package unnamed;

import java.io.Closeable;
import java.io.IOException;

import okio.Buffer;

/** A stream of bytes read into a buffer; -1 at its end. */
public interface Source extends Closeable {
    long read(long byteCount, Buffer sink) throws IOException;
}
