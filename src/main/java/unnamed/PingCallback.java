package unnamed;

import com.belvetec.ang.dto.RealPingEvent;
import com.belvetec.ang.ui.AtrisServersActivity;

/**
 * The servers screen's ping event sink (kind 2): each event is handled on the UI thread
 * (ActionRunnable kind 1).
 */
public final class PingCallback implements ConfigCallback {
    public final int kind;
    public final AtrisServersActivity activity;

    public PingCallback(int kind, AtrisServersActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onEvent(RealPingEvent event) {
        activity.runOnUiThread(new ActionRunnable(1, activity, event));
    }
}
