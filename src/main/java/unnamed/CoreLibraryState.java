package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Whether the VPN core library has been initialized in this process.
 */
public final class CoreLibraryState {
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    private CoreLibraryState() {
    }
}
