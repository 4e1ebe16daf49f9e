package unnamed;

import java.io.IOException;

/** A source whose next bytes can be skipped. */
public interface SkippableSource {
    void skip(long byteCount) throws IOException;
}
