package unnamed;

import android.content.Intent;
import android.view.View;

import com.belvetec.ang.ui.AtrisHomeActivity;
import com.belvetec.ang.ui.AtrisProfileActivity;
import com.belvetec.ang.ui.AtrisServersActivity;

/**
 * The home screen's clicks: 0 the connect button (disconnects while connected, else connects), 1
 * the server card (the servers screen), 2 the account card (the profile screen), 3 the refresh
 * button (a manual account refresh).
 */
public final class HomeClickListener implements View.OnClickListener {
    public final AtrisHomeActivity activity;
    public final int kind;

    public HomeClickListener(AtrisHomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                boolean running = Boolean.TRUE.equals(activity.getViewModel().getStatusData().getValue());
                if (running) {
                    activity.disconnect();
                } else {
                    activity.connectToServer(null, false);
                }
                return;
            }
            case 1:
                activity.startActivity(new Intent(activity, AtrisServersActivity.class));
                return;
            case 2:
                activity.startActivity(new Intent(activity, AtrisProfileActivity.class));
                return;
            default:
                activity.startSync(false, true);
        }
    }
}
