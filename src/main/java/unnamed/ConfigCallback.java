package unnamed;

import com.belvetec.ang.dto.RealPingEvent;

/**
 * Where a batch ping sends its events (from its worker threads).
 */
public interface ConfigCallback {
    void onEvent(RealPingEvent event);
}
