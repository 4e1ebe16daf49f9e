package unnamed;

import java.io.IOException;

import okio.Buffer;

/** Stream helpers. */
public final class Util {
    private Util() {
    }

    /** Reads {@code source} to its end within {@code timeoutMillis}; true when the end was reached. */
    public static boolean skipAll(Source source, int timeoutMillis) throws IOException {
        long deadline = System.currentTimeMillis() + timeoutMillis;
        Buffer skipBuffer = new Buffer();
        while (System.currentTimeMillis() < deadline) {
            if (source.read(8192L, skipBuffer) == -1L) {
                return true;
            }
            skipBuffer.clear();
        }
        return false;
    }
}
