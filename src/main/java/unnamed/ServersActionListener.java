/*
 * Routes a servers-screen button click to the activity by the kind given at construction.
 */
package unnamed;

import android.view.View;

import com.belvetec.ang.ui.AtrisServersActivity;

/**
 * The servers screen's buttons: 0 reloads the subscription's servers, 1 starts the ping test.
 */
public final class ServersActionListener implements View.OnClickListener {
    public final AtrisServersActivity activity;
    public final int kind;

    public ServersActionListener(AtrisServersActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Only 0 reloads; every other kind, not just 1, starts the ping test.
        if (kind == 0) {
            activity.reloadServers();
        } else {
            activity.startPingTest();
        }
    }
}
