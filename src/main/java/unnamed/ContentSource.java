package unnamed;

import android.content.ClipData;

/** Where received content comes from, what it holds and how to insert it. */
public interface ContentSource {
    int kind();

    ClipData clip();

    int flags();
}
