package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Where a new user asset comes from, in the order of the "add" dialog: a download URL, or a file
 * picked on the device.
 */
public final class AssetSources {
    public static final int URL = 0;
    public static final List<String> entries = Collections.unmodifiableList(Arrays.asList("URL", "File"));

    private AssetSources() {
    }
}
