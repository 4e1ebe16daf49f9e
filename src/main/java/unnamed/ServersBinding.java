/*
 * Holds the servers screen's views so the activity can reach them without lookups; each field is
 * set once in the constructor and never changes.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.button.MaterialButton;

/**
 * Binding of activity_atris_servers, built by DispatchingSupplier kind 8 (as ActivityAtrisServersBinding).
 */
public class ServersBinding {
    public final ConstraintLayout rootLayout;
    public final MaterialButton pingButton;
    public final TextView countView;
    public final LinearLayout serverList;
    public final LinearLayout contentLayout;
    public final MaterialButton reloadButton;

    /**
     * Parameter names differ from field names: syncServersButton is stored as reloadButton,
     * pingServersButton as pingButton, serversContent as contentLayout and serverCount as
     * countView.
     */
    public ServersBinding(ConstraintLayout rootView, MaterialButton pingServersButton, TextView serverCount, LinearLayout serverList, LinearLayout serversContent, MaterialButton syncServersButton) {
        this.rootLayout = rootView;
        this.pingButton = pingServersButton;
        this.countView = serverCount;
        this.serverList = serverList;
        this.contentLayout = serversContent;
        this.reloadButton = syncServersButton;
    }
}
