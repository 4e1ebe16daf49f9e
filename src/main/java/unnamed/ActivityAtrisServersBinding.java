/*
 * A final ServersBinding subclass that adds no members, so the servers screen's views live in the
 * superclass.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.button.MaterialButton;

/**
 * The name DispatchingSupplier kind 8 builds; it is the servers binding.
 */
public final class ActivityAtrisServersBinding extends ServersBinding {
    /**
     * Passes the constraint root and five child views, the ping and sync buttons, count text and
     * two layouts, straight to the superclass in order.
     */
    public ActivityAtrisServersBinding(ConstraintLayout rootView, MaterialButton pingServersButton, TextView serverCount, LinearLayout serverList, LinearLayout serversContent, MaterialButton syncServersButton) {
        super(rootView, pingServersButton, serverCount, serverList, serversContent, syncServersButton);
    }
}
